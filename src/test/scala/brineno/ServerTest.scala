package brineno

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.Socket
import org.junit.Assert._
import org.junit.Test

class ServerTest {
  /** Connects as the client does, retrying while the server builds its maze. */
  private def connect(): (ObjectOutputStream, ObjectInputStream) = {
    val sock = (1 to 100).view.map { _ =>
      try Some(new Socket("localhost", 8796))
      catch { case _: java.io.IOException => Thread.sleep(100); None }
    }.collectFirst { case Some(s) => s }.get
    sock.setSoTimeout(10000)
    val out = new ObjectOutputStream(sock.getOutputStream())
    out.flush()
    (out, new ObjectInputStream(sock.getInputStream()))
  }

  @Test def twoPlayersBothDriveAndOneLeaves(): Unit = {
    val server = new Thread(() => Server.main(Array()))
    server.setDaemon(true)
    server.start()
    val players = List(connect(), connect())
    def snapshot(in: ObjectInputStream) = in.readObject().asInstanceOf[(PassableLevel, Int, Int)]._1
    def snapshots() = players.map(p => snapshot(p._2).x)
    val first = snapshot(players.head._2)
    val generators = first.entities.filter(_.style == "generator")
    assertTrue(generators.nonEmpty)
    assertEquals(generators.distinct.size, generators.size)
    val start = snapshots()
    for ((out, _) <- players) {
      out.writeObject(UpPressed)
      out.flush()
    }
    // Each round of the server sends one snapshot to each player, so they are read in turn.
    var now = snapshots()
    for (_ <- 0 until 500 if now.zip(start).exists { case (a, b) => a == b }) now = snapshots()
    for ((a, b) <- now.zip(start)) assertTrue(a > b)
    // The one who stays keeps getting fresh snapshots, in which only their own tank is left.
    players.head._1.close()
    val stays = players(1)._2
    (1 to 300).foreach(_ => snapshot(stays))
    val last = snapshot(stays)
    assertNotSame(snapshot(stays).maze, last.maze)
    assertEquals(1, last.entities.count(_.style == "player"))
  }
}

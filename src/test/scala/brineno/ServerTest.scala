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
    val out = new ObjectOutputStream(sock.getOutputStream())
    out.flush()
    (out, new ObjectInputStream(sock.getInputStream()))
  }

  @Test def twoPlayersBothDrive(): Unit = {
    val server = new Thread(() => Server.main(Array()))
    server.setDaemon(true)
    server.start()
    val players = List(connect(), connect())
    def snapshots() = players.map(_._2.readObject().asInstanceOf[(PassableLevel, Int, Int)]._1.x)
    val start = snapshots()
    for ((out, _) <- players) {
      out.writeObject(UpPressed)
      out.flush()
    }
    // Each round of the server sends one snapshot to each player, so they are read in turn.
    var now = snapshots()
    for (_ <- 0 until 500 if now.zip(start).exists { case (a, b) => a == b }) now = snapshots()
    for ((a, b) <- now.zip(start)) assertTrue(a > b)
  }
}

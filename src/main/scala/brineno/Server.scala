package brineno

import scala.concurrent.ExecutionContext.Implicits.global
import java.util.concurrent.LinkedBlockingQueue
import java.net.Socket
import scala.concurrent.Future
import scala.concurrent.blocking
import java.net.ServerSocket
import java.io.ObjectOutputStream
import java.io.ObjectInputStream

object Server extends App {
  private val players = new DLList[Player]
  private val playerQueue = new LinkedBlockingQueue[Player]
  val maze = RandomMaze(8, false, 30, 30, 0.6)
  val level = new Level(maze, new DLList[Entity])
  val numGenerators = 30

  // spawn generators
  def spawnGenerators(): Unit = {
    for (i <- 0 until maze.width / 30; j <- 0 until maze.height / 30) {
      var placed = false
      while (!placed) {
        val randx = util.Random.nextInt(30)
        val randy = util.Random.nextInt(30)
        if (maze(i * 30 + randx + 1, j * 30 + randy + 1) == Floor) {
          placed = true
          
          val x = i*30 + randx
          val y = j*30 + randy
          val gen = new Generator(x, y, level, 3, 3, 50, 0, false)
          if (level.maze.isClear(i * 30 + randx, j * 30 + randy, 3, 3, gen))
            level += gen
        }
      }
    }
  }
  spawnGenerators()

  private val ss = new ServerSocket(8796)
  Future{blocking{while(true) {
    val sock: Socket = ss.accept()
    val in = new ObjectInputStream(sock.getInputStream())
    val out = new ObjectOutputStream(sock.getOutputStream())
    val player = new Player(3, 3, level, 3, 2, false, false, false, false, false, 0, sock, in, out)
    playerQueue.put(player)
  }
  }}
    
  // broadcast level data and run loops for incoming key data
  //loops for each player to catch key changes
  val renderInterval = (1.0 / 100.0) // render delay in seconds
  var renderDelay = 0.0 // accumulator
  var lastTime = -1L
  while (true) {
    if (playerQueue.size() > 0) {
      val player = playerQueue.take()
      level += player
      Future {
        blocking { while(true) player.handleKey(player.in.readObject()) }
      }
      players += player
    } else {
      val time = System.nanoTime()
      if (lastTime != -1L) { // initialization case
        val delay = (time - lastTime) / 1e9
        level.updateAll(delay)
  
        // render level
        renderDelay += delay
        if (renderDelay >= renderInterval) {
          renderDelay = 0
          for (player <- players) {
            // TODO these should be objects
            val pl = level.makePassable(player.x, player.y, player.health, player.score)
            // Resetting keeps the stream from holding every snapshot it has sent; a player whose
            // connection has closed is dropped, and the others play on.
            try {
              player.out.writeObject((pl, pl.health, pl.score))
              player.out.reset()
            } catch {
              case _: java.io.IOException => players -= player; level -= player
            }
          }
        }
      }
      lastTime = time
    }
  }
}

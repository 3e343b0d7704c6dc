/*
 * Checks RandomMaze and Maze. A closed maze walls in all its edges and lets a flood fill reach
 * every room, isClear tests each block under a box, and a wrapping maze repeats its blocks past
 * the edge.
 */
package brineno

import org.junit.Assert._
import org.junit.Test

class MazeTest {
  @Test def randomMazeIsClosedAndJoinsEveryRoom(): Unit = {
    val maze = RandomMaze(8, false, 30, 30, 0.6)
    // 30 rooms of 8 plus one closing line give 241 blocks, so indices -1 and 241 lie outside while
    // 0 and 240 are wall lines.
    assertEquals((241, 241), (maze.width, maze.height))
    for (k <- -1 to 241) {
      for (edge <- List(-1, 0, 240, 241)) {
        assertEquals(Wall, maze(k, edge))
        assertEquals(Wall, maze(edge, k))
      }
    }
    // Flood fill over Floor from room (0, 0).
    val seen = Array.fill(241, 241)(false)
    var todo = List((1, 1))
    seen(1)(1) = true
    while (todo.nonEmpty) {
      val (x, y) = todo.head
      todo = todo.tail
      for ((nx, ny) <- List((x + 1, y), (x - 1, y), (x, y + 1), (x, y - 1))
           if maze(nx, ny) == Floor && !seen(nx)(ny)) {
        seen(nx)(ny) = true
        todo ::= ((nx, ny))
      }
    }
    for (i <- 0 until 30; j <- 0 until 30) assertTrue(seen(i * 8 + 4)(j * 8 + 4))
  }

  @Test def isClearChecksEveryBlockUnderTheBox(): Unit = {
    val maze = RandomMaze(8, false, 2, 2, 0.6)
    assertTrue(maze.isClear(4.5, 4.5, 3, 3, null))
    assertTrue(maze.isClear(2.5, 4.5, 3, 3, null))
    // At x 2.4 the box reaches down to 0.9, so wall block 0 falls under it.
    assertFalse(maze.isClear(2.4, 4.5, 3, 3, null))
    assertFalse(maze.isClear(4.5, 0.5, 1, 1, null))
  }

  @Test def wrappingMazeRepeatsAcrossTheEdge(): Unit = {
    val maze = RandomMaze(8, true, 4, 3, 0.6)
    assertEquals((32, 24), (maze.width, maze.height))
    for (y <- -1 to 24) assertEquals(maze(maze.width - 1, y), maze(-1, y))
    assertEquals(Floor, maze(-1, 1))
  }
}

/*
 * Drives a Level through updateAll with a player, enemies, a generator and bolts, checking
 * movement, contact damage, the spawn limit and the score each hit earns. The companion object
 * builds walled rooms and places entities in them, and fire presses fire and then steps the level
 * until the bolt is gone.
 */
package brineno

import org.junit.Assert._
import org.junit.Test

object LevelTest {
  /** A level on a w by h floor inside one ring of Wall. */
  def room(w: Int, h: Int): Level = new Level(new Maze(Array.tabulate[Cell](w, h)((x, y) =>
    if (x == 0 || y == 0 || x == w - 1 || y == h - 1) Wall else Floor), false), new DLList[Entity])

  def player(level: Level, x: Double, y: Double, theta: Double): Player = {
    val p = new Player(x, y, level, 3, 2, false, false, false, false, false, theta, null, null, null)
    level += p
    p
  }

  def enemy(level: Level, x: Double, y: Double): Enemy = {
    val e = new Enemy(x, y, level, false, 3, 3, 20, false, false, false, false, 0)
    level += e
    e
  }

  /** Fires once and updates the level until the bolt is gone. */
  def fire(level: Level, p: Player): Unit = {
    p.handleKey(FirePressed)
    // Up to 500 steps of 0.01 s give a bolt at speed 30 about 150 blocks of travel, more than any
    // room here is wide, so the assertion fails only if a bolt never ends.
    for (_ <- 0 until 500 if level.bulletEntities.nonEmpty) level.updateAll(0.01)
    assertTrue(level.bulletEntities.isEmpty)
  }
}

class LevelTest {
  import LevelTest._

  @Test def enemyChasesThePlayerAndCostsItHealthOnContact(): Unit = {
    val level = room(30, 12)
    val p = player(level, 20, 6, 0)
    val e = enemy(level, 8, 6)
    level.updateAll(0.1)
    // One 0.1 s update moves the enemy 0.9 blocks along x, toward the player on the same row, and
    // leaves y unchanged.
    assertEquals(8.9, e.x, 1e-9)
    assertEquals(6, e.y, 1e-9)
    for (_ <- 0 until 30 if level.enemyEntities.nonEmpty) level.updateAll(0.1)
    assertTrue(level.enemyEntities.isEmpty)
    // The enemy leaves the level on reaching the player, which is left with 90 health.
    assertEquals(90, p.health)
  }

  @Test def generatorSpawnsEveryTenSecondsWhileUnderAHundredEnemies(): Unit = {
    val level = room(30, 30)
    level += new Generator(15, 15, level, 3, 3, 50, 0, false)
    for (_ <- 0 until 9) level.updateAll(1)
    // Nine one-second updates spawn nothing, and the tenth brings the first enemy.
    assertEquals(0, level.enemyEntities.length)
    level.updateAll(1)
    assertEquals(1, level.enemyEntities.length)

    // Adding 99 more makes 100, and twenty further seconds, two spawn periods, add none.
    for (_ <- 1 until 100) enemy(level, 5, 5)
    for (_ <- 0 until 20) level.updateAll(1)
    assertEquals(100, level.enemyEntities.length)
  }

  @Test def boltFliesAlongTheTanksFacingUntilAWall(): Unit = {
    val level = room(12, 30)
    val p = player(level, 6, 5, 90)
    p.handleKey(FirePressed)
    level.updateAll(0.01)
    val bolt = level.bulletEntities.head
    assertEquals(6, bolt.x, 1e-9)
    // Facing 90 sends the bolt along increasing y with x kept at 6, and it is already more than
    // two blocks ahead after one 0.01 s step.
    assertTrue(bolt.y > p.y + 2)
    fire(level, p)
    assertEquals(0, p.score)
  }

  @Test def fourthBoltKillsAnEnemy(): Unit = {
    val level = room(60, 5)
    val p = player(level, 5, 2.5, 0)
    val e = enemy(level, 50, 2.5)
    for (_ <- 0 until 3) fire(level, p)
    // Three hits leave the enemy at 5 health with a score of 3, and the kill by the fourth lifts
    // the score to 14.
    assertEquals((5, 3), (e.health, p.score))
    fire(level, p)
    assertTrue(level.enemyEntities.isEmpty)
    assertEquals(14, p.score)
  }

  @Test def tenthBoltDestroysAGenerator(): Unit = {
    val level = room(60, 5)
    val p = player(level, 5, 2.5, 0)
    val g = new Generator(20, 2.5, level, 3, 3, 50, 0, false)
    level += g
    for (_ <- 0 until 9) fire(level, p)
    assertEquals((5, 9), (g.health, p.score))
    fire(level, p)
    assertTrue(level.generatorEntities.isEmpty)
    assertEquals(15, p.score)
  }
}

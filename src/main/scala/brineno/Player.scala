/*
 * Models a player in a level whose movement is driven by key-state flags that handleKey sets and
 * clears. Each update call moves the player along heading theta (in degrees) by speed times delay,
 * refuses steps the maze reports as blocked, and then checks for collisions with enemies and
 * bullets, lowering health and crediting scores. Once dead is set, stillHere removes the player
 * from the level and returns false. The socket's object streams are held here and exposed through
 * in and out.
 */
package brineno 

import java.net._ 
import java.io._ 

class Player(private var _x: Double,
                      private var _y: Double,
                      val level: Level,
                      private var _width: Double,
                      private var _height: Double,
                      private var dead: Boolean,
  private var movingUp: Boolean,
  private var movingDown: Boolean,
  private var turningLeft: Boolean,
  private var turningRight: Boolean,
  private var _theta: Double,
  private val sock: Socket,
  private val input: ObjectInputStream,
  private val output: ObjectOutputStream
  ) extends Entity {
  def x: Double = _x
  def y: Double = _y
  def width: Double = _width
  def height: Double = _height
  def health: Int = _health
  def theta: Double = _theta
  def firer: Player = this
  def entityType = "player"
  val moveInterval: Double = .3
  val speed: Int = 10
  val turnSpeed: Int = 180
  private var _health: Int =  100
  private var _score: Int = 0
  def score: Int = _score
  def increaseScore(num: Int): Unit = {
    _score += num
  }
  def in = input
  def out = output
  /**
   * Returns true whenever any movement or turn flag is set, even if the maze blocked the step. For
   * example, heading 90 with delay 0.1 gives a step of (0, 10*0.1*1) = (0, 1).
   */
  def update(delay: Double): Boolean = {
    var somethingMoved: Boolean = false
    val thetaRad = _theta*Math.PI/180
    if (movingUp) {
      // The x and y steps go through separate move calls, so a wall that blocks one axis still
      // lets the player slide along the other.
      move(speed*delay*math.cos(thetaRad), 0)
      move(0, delay*speed*math.sin(thetaRad))
      somethingMoved = true
    }
    if (movingDown) {
      move(-speed*delay*math.cos(thetaRad), 0)
      move(0, -delay*speed*math.sin(thetaRad))
      somethingMoved = true
    }
    if (turningLeft) {
      // The heading changes by 180 degrees per unit of delay and is not wrapped, so it can leave
      // the 0 to 360 range.
      _theta -= delay*turnSpeed
      somethingMoved = true
    }
    if (turningRight) {
      _theta += delay*turnSpeed
      somethingMoved = true
    }
    // enemies that touch the player are removed and cost health
    for (e <- level.enemyEntities) {
      if (Entity.intersect(Player.this, e)) {
        level -= e
        this._health -= 10
        // Health starts at 100 and drops 10 per hit, so the tenth hit reaches exactly 0.
        if (_health == 0) dead = true
      }
    }
    // bullets from other shooters hurt the player and score for their firer
    for (e <- level.bulletEntities) {
      if (Entity.intersect(this, e)) {
        // The player's own bullets are skipped; each hit earns the firer 1 point, and the killing
        // hit earns 15 more.
        if (e.firer != this) {
          level -= e
          e.firer.increaseScore(1)
          this._health -= 10
          if (_health == 0) {
            e.firer.increaseScore(15)
            dead = true
          }
        }
      }
    }
    somethingMoved
  }
  def postCheck(): Unit = ???
  def stillHere(): Boolean = {
    if (dead) {
      level -= this
      false
    }
    else true
  }
  /**
   * Messages that match no key event fall through and are ignored.
   */
  def handleKey(obj: AnyRef): Unit = {
    obj match {
      case UpPressed => moveUpPressed()
      case DownPressed => moveDownPressed()
      case LeftPressed => this.turnLeftPressed()
      case RightPressed => this.turnRightPressed()
      case UpReleased => this.moveUpReleased()
      case DownReleased => this.moveDownReleased()
      case LeftReleased => this.turnLeftReleased()
      case RightReleased => this.turnRightReleased()
      case FirePressed => this.firePressed()
      case _ =>
    }
  }
  def moveUpPressed(): Unit = {
    movingUp = true
  }
  def moveDownPressed(): Unit = {
    movingDown = true
  }
  def turnLeftPressed(): Unit = {
    turningLeft = true
  }
  def turnRightPressed(): Unit = {
    turningRight = true
  }
  def firePressed(): Unit = {
    val thetaRad = _theta*Math.PI/180
    if (!dead) {
      // The bullet starts at the player's position with the unit direction vector of the current
      // heading.
      val bullet = new Bullet(_x, _y, level, 0,
        _theta, math.cos(thetaRad),
        math.sin(thetaRad), "player", false, this)
      level += bullet
      bullet.firePressed()
    }
  }
  def moveUpReleased(): Unit = {
    movingUp = false
  }
  def moveDownReleased(): Unit = {
    movingDown = false
  }
  def turnLeftReleased(): Unit = {
    turningLeft = false
  }
  def turnRightReleased(): Unit = {
    turningRight = false
  }
  def move(dx: Double, dy: Double): Unit = {
    // The whole width-by-height box must be clear at the new position; otherwise the player stays
    // where it is.
    if (level.maze.isClear(_x + dx, _y + dy, _width, _height, this)) {
      _x += dx
      _y += dy
    }
  }

}

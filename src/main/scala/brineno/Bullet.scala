package brineno

/** A laser bolt that flies straight until it meets a wall or an entity.
  *
  * @param _x x position
  * @param _y y position
  * @param level the Level the bolt is in
  * @param _health the bolt's health
  * @param _theta the direction the bolt is facing
  * @param dx x part of the unit direction it flies in
  * @param dy y part of the unit direction it flies in
  * @param style who fired it, such as "player"
  * @param dead if the bolt is spent or not
  * @param _firer the Entity that fired it
  */
class Bullet(private var _x : Double, private var _y : Double, val level : Level, private var _health : Int,
             private var _theta : Double, val dx : Double, val dy : Double, val style : String,
             private var dead : Boolean, private val _firer : Entity) extends Entity {
  def x = _x
  def y = _y
  def width = 1.0
  def height = 0.5
  def health = _health
  def theta = _theta

  /** Type of Entity
    *
    * @return `String`
    */
  def entityType : String = "bullet"
  def firer : Entity = _firer
  def increaseScore(num : Int): Unit = ???

  val speed : Int = 30

  /** Moves the bolt along its direction, or marks it spent where a wall is in the way.
    *
    * @param delay the time since the last update
    * @return true while it flies
    */
  def update(delay : Double) : Boolean = {
    val (nx, ny) = (_x + dx * speed * delay, _y + dy * speed * delay)
    if (level.maze.isClear(nx, ny, width, height, this)) {
      _x = nx
      _y = ny
    } else dead = true
    !dead
  }

  /** Launches the bolt: moves it forward out of its firer's body. */
  def firePressed() : Unit = {
    val ahead = (math.max(_firer.width, _firer.height) + width) / 2
    _x += dx * ahead
    _y += dy * ahead
  }

  /** Checks to see if the bolt is still in the level
    *
    * @return false once it has met a wall
    */
  def stillHere() : Boolean = {
    if (dead) {
      level -= this
      return false
    }
    true
  }

  def postCheck(): Unit = ???
}

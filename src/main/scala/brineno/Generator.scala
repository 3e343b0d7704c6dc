package brineno

/** A Generator that spawns Enemies
  * 
  * 
  * @param _x x position
  * @param _y y position
  * @param level the Level the Generator is in
  * @param _width Generator's width
  * @param _height Generator's height
  * @param _health Generator's health
  * @param _theta direction Generator is facing
  * @param dead if generator is dead or not
  */
class Generator(private var _x : Double, private var _y : Double, val level : Level, 
                private var _width : Double, private var _height : Double, 
                var _health : Int, private var _theta : Double, private var dead : Boolean) extends Entity {
  def x = _x
  def y = _y
  def width = _width
  def height = _height
  def health = _health
  def theta = _theta
  
  
  /** Type of Entity
    * 
    * @return `String`
    */
  def entityType : String = "generator"
  def firer : Generator = this
  def increaseScore(num: Int): Unit = ???
  
  val generateInterval : Double = 10
  var generateDelay : Double = 0 

  /** Updates the Generator.
    * 
    * @param delay Double
    * @return boolean
    */
  def update (delay: Double) : Boolean = {
    // While 100 or more enemies exist, the timer does not advance, so spawning pauses rather than
    // queueing up.
    if(level.enemyEntities.length < 100){ 
      generateDelay += delay 
        if(generateDelay >= generateInterval){
          // The new enemy starts on the generator's position as a 3 by 3 body with 20 health and
          // no direction flags set.
          val enemy = new Enemy(_x, _y, level, false, 3, 3,  
            20, false, false, false, false, 0)
          level += enemy
          // The timer resets to 0 instead of subtracting the interval, so any overshoot is
          // dropped: 10.3 becomes 0, not 0.3.
          generateDelay = 0   
        }
    }
    for(e <- level.bulletEntities){
      if(Entity.intersect(this, e)){
        e.firer.increaseScore(1)
        level -= e
        _health -= 5 
        // Destroying a generator gives a 5-point bonus on top of the 1 point per hit.
        if(_health == 0 ){
          e.firer.increaseScore(5)
          dead = true 
        }
      }
    }

    true 
  }
  
  /** Checks to see if the Generator is still in the level
    * 
    * @return
    */
  def stillHere() : Boolean = {
    if(dead){
      level -= this
      return false
    }
    true 
  }
  
  def postCheck(): Unit = ???

  /** Puts the Generator in a random position in the level.
    * 
    */
  def randomPosition: Unit = {
    _x = scala.util.Random.nextInt(level.maze.width)
    _y = scala.util.Random.nextInt(level.maze.height)
    
    // A blocked spot is nudged once by 1 on each axis, and the new spot is not checked again.
    if(!level.maze.isClear(_x, _y, _width, _height, this)){
      _x += 1
      _y += 1 
    }
  }
  
}

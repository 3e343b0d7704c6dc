package brineno

/** An Enemy that tries to move towards the Player
  * 
  * Contructor
  * @param x x position
  * @param y y position
  * @param level the level that enemy is in
  * @param dead tells us if the enemy is dead or not 
  * @param width of the enemy
  * @param height of the enemy
  * @param health of the enemy
  * @param movingUp if enemy is moving up
  * @param movingDown if enemy is moving down
  * @param movingLeft if enemy is moving left 
  * @param movingRight if enemy is moving right
  * @param theta the direction the enemy is facing
  */
class Enemy(private var _x : Double, private var _y : Double, val level : Level, private var dead : Boolean, 
            private var _width : Double, private var _height : Double, var _health : Int, 
            private var movingUp : Boolean, private var movingDown : Boolean, 
            private var movingLeft : Boolean, private var movingRight : Boolean, private var _theta : Double) extends Entity {
  def x = _x
  def y = _y
  def width = _width
  def height = _height
  def health = _health
  def theta = _theta 
  
  /** Type of entity
    * 
    * @return String
    */
  def entityType : String = "enemy"
  def firer : Enemy = this 
  def increaseScore(num : Int): Unit = ???
  
  val moveInterval : Double = 0.3
  val speed : Int = 9
  var distanceFromPlayer : Int = 0 
  var moveDirection : Int = 0 
  var moving : Boolean = true
  val offsets: List[(Int, Int)] = List((0, -1), (0, 1), (-1, 0), (1, 0))
  
  /** Distance the enemy is from the player
    * 
    * @return Int 
    */
  def distance : Int = distanceFromPlayer

  /** Update enemy's position, move towards player using basic pathfinding or move randomly. 
    * 
    * @param delay
    * @return true if the enemy is moving, false if not
    */
  def update(delay: Double): Boolean = {
    // The nonEmpty test must come first: playerDistance reads playerEntities.head, and it also
    // refreshes distanceFromPlayer as a side effect.
    if(level.playerEntities.nonEmpty && playerDistance < 40){
      findPlayer
    }else {
      randomMove
    }
    // Only the first set flag is applied, in the order up, down, left, right. The step is speed *
    // delay, so a delay of 0.1 moves 0.9 units.
    var somethingMoved = false 
    
    if(movingUp){
      move(0, -speed * delay)
      somethingMoved = true
    }else if(movingDown){
      move(0, speed * delay)
      somethingMoved = true
    }else if(movingLeft){
      move(-speed * delay, 0)
      somethingMoved = true
    }else if(movingRight){
      move(speed * delay, 0)
      somethingMoved = true
    }else {
      somethingMoved = false
    }
    
    //check if a bullet hit an enemy 
    for(e <- level.bulletEntities){
      // Each bullet hit costs 5 health and gives its firer 1 point. The hit that makes health
      // exactly 0 adds 10 more, so a 20-health enemy dies on the fourth hit.
      if(Entity.intersect(this, e)){
        e.firer.increaseScore(1)
        level -= e
        _health -= 5 
        if(_health == 0 ){
          e.firer.increaseScore(10)
          // This only marks the enemy. stillHere removes it from the level.
          dead = true 
        }
      }
    }

    somethingMoved 
  }
  
  /** Uses basic pathfinding algorithm to determine the best way to get to the player 
    * 
    */
  def findPlayer: Unit = {
    
    // Each direction is scored by a search from the neighbouring unit position. A blocked
    // neighbour scores 100000000.
    val north = shortestPathD(_x,_y-1, level.playerEntities.head.x,level.playerEntities.head.y)
    val south = shortestPathD(_x,_y+1, level.playerEntities.head.x,level.playerEntities.head.y)
    val east = shortestPathD(_x+1,_y, level.playerEntities.head.x,level.playerEntities.head.y)
    val west = shortestPathD(_x-1,_y, level.playerEntities.head.x,level.playerEntities.head.y)
    
    // Ties go to north, then south, then east, then west, so when every neighbour is blocked the
    // enemy still turns up.
    if(north <= south && north <= east && north <= west){
      movingUp = true; movingDown = false; movingLeft = false; movingRight = false
    }else if(south <= north && south <= east && south <= west){
      movingUp = false; movingDown = true; movingLeft = false; movingRight = false
    }else if(east <= north && east <= south && east <= west){
      movingUp = false; movingDown = false; movingLeft = false; movingRight = true
    }else if(west <= north && west <= south && west <= east){
      movingUp = false; movingDown = false; movingLeft = true; movingRight = false
    } 
  
  }

  def postCheck(): Unit = ???
  
  /** See's if the enemy is still in the level. Remove the enemy from the level if it is dead. 
   *  
    * @return false if enemy is dead, true if it isn't
    */
  def stillHere(): Boolean = {
    if (dead){
      level -= this 
      return false 
    }
    true 
  }
  
  /** Moves the entity if there is no wall in the way 
    * 
    * @param dx amount to move in x direction 
    * @param dy amount to move in y direction
    */
  def move(dx: Double, dy: Double) {
    // The move is all or nothing. A blocked target leaves the position unchanged, with no partial
    // slide along the wall.
    if (level.maze.isClear(_x+dx, _y+dy, _width, _height, this)) {
      _x += dx
      _y += dy
    }
  }

  /** Approximates the shortest-path distance of a starting point to an end point. 
    * If the end is unreachable, returns a huge number. 
    * 
    * @param sx start x 
    * @param sy start y
    * @param ex end x 
    * @param ey end y 
    * @return
    */
  def shortestPathD(sx: Double, sy: Double, ex: Double, ey: Double): Int = {
    // This is a breadth-first search in unit steps from the start. Because the grid is offset from
    // the start, fractional starts give fractional nodes, and the visited set matches exact Double
    // pairs.
    if(level.maze.isClear(sx, sy, width, height, this)) { 
      val q = new ArrayQueue[(Double, Double, Int)]()
      q.enqueue((sx, sy, 0))
      val visited = scala.collection.mutable.Set[(Double, Double)]((sx, sy))
      while (!q.isEmpty) {
        val (x, y, steps) = q.dequeue()
        for ((dx, dy) <- offsets) {
          val (nx, ny) = (x + dx, y + dy)
          // The goal is tested before isClear, so a neighbour within 1 unit of the end counts even
          // if it is blocked. The start itself is never tested, so the result is at least 1.
          if (math.abs(nx - ex) < 1 && math.abs(ny - ey) < 1) return (steps + 1)
          if (level.maze.isClear(nx, ny, width, height, this) && !visited.contains((nx, ny))) {
            q.enqueue((nx, ny, steps + 1))
            visited += ((nx, ny))
          }
        }
      }
    } 
    // This value must stay above any real path length so that unreachable directions lose in
    // findPlayer.
    100000000
  }
  
  /** Finds the distance the player is from the enemy using the Pythagorean Theorem 
    * 
    * @return Double
    */
  def playerDistance : Double= {
    // This is straight-line distance: dx 3 and dy 4 give 5. toInt truncates, so 39.9 becomes 39
    // and still passes the test against 40.
    var dx = (level.playerEntities.head.x - _x)
    var dy = (level.playerEntities.head.y - _y)
    dx = math.pow(dx,2)
    dy = math.pow(dy,2)
    distanceFromPlayer = math.sqrt(dx + dy).toInt 
    distanceFromPlayer
  }
  
  /** Sets the moving direction from moveDirection, picking a new random one when blocked on the right only
    * 
    */
  def randomMove: Unit = {
    // A new direction is drawn only when the right is blocked and the other three sides are clear.
    // Otherwise the previous direction is kept, starting from 0, which is up.
    if(!level.maze.isClear(_x+1, _y, _width, _height, this) && 
       level.maze.isClear(_x-1, y, _width, _height, this) && 
       level.maze.isClear(_x, _y+1, _width, _height, this) && 
       level.maze.isClear(_x, _y-1, _width, _height, this)){
         moveDirection = scala.util.Random.nextInt(4)
    }
    
    // The values 0 to 3 map to up, down, left and right. Any other value stops movement.
    if(moveDirection == 0){
      movingUp = true; movingDown = false; movingLeft = false; movingRight = false
    }else if(moveDirection == 1){
      movingUp = false; movingDown = true; movingLeft = false; movingRight = false
    }else if(moveDirection == 2){
      movingUp = false; movingDown = false; movingLeft = true; movingRight = false
    }else if(moveDirection == 3){
      movingUp = false; movingDown = false; movingLeft = false; movingRight = true
    }else{
      movingUp = false; movingDown = false; movingLeft = false; movingRight = false
    }
  }
  
}

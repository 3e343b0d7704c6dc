package brineno

/** The Entity that exists in the game.  Can be an enemy, an obstacle, etc.
  * 
  */
trait Entity extends Serializable {
  /** Entity's x location
    * 
    * @return
    */
  def x: Double

  /** Entity's y location
    * 
    * @return
    */
  def y: Double

  /** Entity's width
    * 
    * @return
    */
  def width: Double

  /** Entity's height
    * 
    * @return
    */
  def height: Double

  /** Entity's health
    * 
    * @return
    */
  def health : Int
  
  /** Entity's theta, which direction it's facing 
    * 
    * @return
    */
  def theta: Double
  
  /** Updates the Entity.  Does one of the following, depending on the type of entity:
    *  - Move
    *  - Shoot
    * @param delay the amount of time that has passed since it's last update
    * @return whether the Entity has moved or not
    */
  def update(delay : Double) : Boolean

  /** Checks that the Entity is still in the world after each call to `update`.
    * 
    */
  def postCheck() : Unit
  
  /** Checks to see if the Entity is still in play, or if it has been destroyed. 
    * 
    * @return whether the Entity is still in play or not.
    */
  def stillHere() : Boolean

  /** Entity's type
    * 
    * @return "player", "enemy", "bullet", "obstacle", or "generator"
    */
  def entityType: String

  /** Builds a PassableVersion
    * 
    * @return A new `PassableEntity` representing the state of the current `Entity`.
    */
  def makePassable() = {
    // This copies the current position, size, type and facing into a new PassableEntity. Later
    // changes to this entity are not reflected in it.
    new PassableEntity(x, y, width, height, entityType, theta)
  }
  
  /** Gets the person who fired the bullet or that has been shot
    * 
    * @return either a Player or an Enemy 
    */
  def firer : Entity
  
  /** Increases the firer's score
    * 
    * @param num amount to increase score by
    */
  def increaseScore(num : Int) : Unit 
}

/** Entity object
  * 
  */
object Entity {
  /** Determines if two entities are intersecting each other.  Used for collision detection.
    * 
    * @param e1 An entity
    * @param e2 Another entity
    * @return Whether or not the Entities are colliding.
    */
  def intersect(e1: Entity, e2: Entity) =
      (math.abs(e1.x - e2.x) < (e1.width + e2.width) / 2) && 
      (math.abs(e1.y - e2.y) < (e1.height + e2.height) / 2)
}

package brineno

//used to keep track of an entire game level
class Level(val maze : Maze, private var _entities : DLList[Entity]) {
  private var movingUp, movingDown, turningLeft, turningRight = false

  def entities = _entities

  def passableEntities : List[PassableEntity] = {
    var newEntities : List[PassableEntity] = List[PassableEntity]()
    // Prepending reverses order, so the list comes out opposite to the entity iteration order.
    entities.foreach(e => newEntities = e.makePassable :: newEntities)
    newEntities
  }

  //appends an entitiy to the level
  def +=(e : Entity) {
    _entities += e
  }
  //removes the given entity, wherever it stands
  def -=(e : Entity) {
    entities.find(ent => ent eq e) match {
      case None => ;
      case Some(_) => _entities = _entities.filterNot(ent => ent eq e)
    }
  }
  //updates all entities in the level and drops those no longer present
  def updateAll(delay : Double) {
    _entities.foreach(e => e.update(delay))
    // Filtering after all updates drops entities that stopped being present during this same
    // update.
    _entities = _entities.filter(x => x.stillHere)
  }

  def firePressed() = {
    ???
  }

  def playerEntities = entities.filter(x => x.entityType == "player" )
  def enemyEntities = entities.filter(x => x.entityType == "enemy" )
  def bulletEntities = entities.filter(x => x.entityType == "bullet" )
  def generatorEntities = entities.filter(x => x.entityType == "generator" )
  //makes the level passable
  def makePassable(x : Double, y : Double, health : Int, score : Int) : PassableLevel = PassableLevel(maze, passableEntities, x, y, health, score)

}

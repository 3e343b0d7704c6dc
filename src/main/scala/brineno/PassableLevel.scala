package brineno

/**
 * Immutable snapshot pairing the maze and entity records with the x, y, health and score passed to
 * Level.makePassable.
 */
case class PassableLevel(maze : Maze, entities : List[PassableEntity], x : Double, y : Double, health : Int, score : Int)

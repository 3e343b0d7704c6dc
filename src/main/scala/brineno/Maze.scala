package brineno

/** A block of the maze: a `Wall` or a `Floor`. */
sealed trait Cell extends Serializable
case object Wall extends Cell
case object Floor extends Cell

/** A grid of blocks; block (x, y) covers [x, x+1) by [y, y+1).
  *
  * @param cells the blocks, indexed by x then y
  * @param wrap whether the edges join, so that the maze repeats in both directions
  */
class Maze(private val cells: Array[Array[Cell]], val wrap: Boolean) extends Serializable {
  def width: Int = cells.length
  def height: Int = cells(0).length

  /** The block at (x, y): beyond the edges, Wall without wrap, the wrapped block with it.
    *
    * @param x the block's column
    * @param y the block's row
    * @return `Wall` or `Floor`
    */
  def apply(x: Int, y: Int): Cell = {
    if (wrap) cells(Math.floorMod(x, width))(Math.floorMod(y, height))
    else if (x < 0 || y < 0 || x >= width || y >= height) Wall
    else cells(x)(y)
  }

  /** Whether a box centred on (x, y) overlaps no Wall block.
    *
    * @param x the box's centre x
    * @param y the box's centre y
    * @param width the box's width
    * @param height the box's height
    * @param e the entity that would stand there; only walls are checked
    * @return true when every block under the box is Floor
    */
  def isClear(x: Double, y: Double, width: Double, height: Double, e: Entity): Boolean = {
    val xs = math.floor(x - width / 2).toInt until math.ceil(x + width / 2).toInt
    val ys = math.floor(y - height / 2).toInt until math.ceil(y + height / 2).toInt
    xs.forall(bx => ys.forall(by => apply(bx, by) == Floor))
  }
}

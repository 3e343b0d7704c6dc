package brineno

/** Builds random mazes of rooms joined through openings in the walls between them. */
object RandomMaze {
  /** Makes a maze of cols by rows rooms, each cellSize - 1 blocks across, with walls one block
    * thick on every multiple of cellSize. Every room is joined to every other, and each wall
    * segment left standing is then opened with probability openness.
    *
    * @param cellSize the distance between wall lines
    * @param wrap whether the edges join; without it a closing wall line stands on the far edges
    * @param cols the number of rooms across
    * @param rows the number of rooms down
    * @param openness the chance that a segment not needed to join the rooms is opened too
    * @return the maze
    */
  def apply(cellSize: Int, wrap: Boolean, cols: Int, rows: Int, openness: Double): Maze = {
    val extra = if (wrap) 0 else 1
    val cells = Array.tabulate[Cell](cols * cellSize + extra, rows * cellSize + extra) { (x, y) =>
      if (x % cellSize == 0 || y % cellSize == 0) Wall else Floor
    }
    // The segment between room (i, j) and its neighbour right (horizontal) or below.
    def open(i: Int, j: Int, horizontal: Boolean): Unit = for (k <- 1 until cellSize) {
      if (horizontal) cells(((i + 1) * cellSize) % cells.length)(j * cellSize + k) = Floor
      else cells(i * cellSize + k)(((j + 1) * cellSize) % cells(0).length) = Floor
    }
    def inside(i: Int, j: Int) = wrap || (i >= 0 && j >= 0 && i < cols && j < rows)

    // Randomised depth-first search over the rooms, opening the segment to each new room.
    val visited = Array.fill(cols, rows)(false)
    def visit(i: Int, j: Int): Unit = {
      visited(i)(j) = true
      for ((di, dj) <- util.Random.shuffle(List((1, 0), (-1, 0), (0, 1), (0, -1)))
           if inside(i + di, j + dj)) {
        val (ni, nj) = (Math.floorMod(i + di, cols), Math.floorMod(j + dj, rows))
        if (!visited(ni)(nj)) {
          // The segment belongs to the room left of or above it.
          if (di + dj > 0) open(i, j, di == 1) else open(ni, nj, di == -1)
          visit(ni, nj)
        }
      }
    }
    visit(0, 0)

    // Opening a segment that the search opened already changes nothing.
    for (i <- 0 until cols; j <- 0 until rows; horizontal <- List(true, false)
         if inside(if (horizontal) i + 1 else i, if (horizontal) j else j + 1)
         && util.Random.nextDouble() < openness) {
      open(i, j, horizontal)
    }
    new Maze(cells, wrap)
  }
}

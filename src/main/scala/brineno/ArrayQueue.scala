package brineno

/** A first-in, first-out queue kept in a circular array that doubles when full.
  *
  * @tparam A the type of the elements
  */
class ArrayQueue[A] {
  private var data = new Array[Any](16)
  private var front = 0
  private var numElems = 0

  /** Adds an element at the back of the queue.
    *
    * @param elem the element to add
    */
  def enqueue(elem: A): Unit = {
    if (numElems == data.length) {
      // Copies the elements in queue order, so the front moves to index 0.
      val bigger = new Array[Any](data.length * 2)
      for (i <- 0 until numElems) bigger(i) = data((front + i) % data.length)
      data = bigger
      front = 0
    }
    data((front + numElems) % data.length) = elem
    numElems += 1
  }

  /** Removes the element at the front of the queue.
    *
    * @return the oldest element
    */
  def dequeue(): A = {
    require(numElems > 0)
    val ret = data(front).asInstanceOf[A]
    data(front) = null
    front = (front + 1) % data.length
    numElems -= 1
    ret
  }

  /** Whether the queue holds no element.
    *
    * @return true when it is empty
    */
  def isEmpty: Boolean = numElems == 0
}

/*
 * Exercises DLList as an indexed sequence, covering append, indexed read and write, removal from
 * the front, filtering into a separate list, and inserting several values mid-list, checking order
 * and length after each.
 */
package brineno

import org.junit.Assert._
import org.junit.Test

class DLListTest {
  @Test def appendInsertIndexUpdateRemoveAndFilterKeepOrder(): Unit = {
    val list = new DLList[Int]
    for (i <- 0 until 5) list += i
    assertEquals(2, list(2))
    list(2) = 20
    assertEquals(0, list.remove(0))
    assertEquals(List(1, 20, 3, 4), list.toList)
    assertEquals(4, list.length)
    val even = list.filter(_ % 2 == 0)
    assertEquals(List(20, 4), even.toList)
    assertEquals(2, even.length)
    list.insertAll(1, List(7, 8))
    assertEquals(List(1, 7, 8, 20, 3, 4), list.toList)
    assertEquals(6, list.length)
  }
}

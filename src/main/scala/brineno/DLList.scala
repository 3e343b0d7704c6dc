/*
 * A doubly linked mutable buffer: nodes form a ring through one sentinel, so appends and splices
 * only relink neighbours. Index-based methods walk forward from the first node n steps, so their
 * cost grows with the index. numElems is kept in step by each method that links or unlinks a node,
 * while filter, filterNot and fill build new lists by appending.
 */
package brineno

import collection.mutable.Buffer

class DLList[A] extends Serializable with Buffer[A] {
    import DLList.Node
    // Sentinel node: its next is the first element and its prev the last one.
    private val end: Node[A] = new Node(null.asInstanceOf[A], null, null)
    private var numElems: Int = 0 

    // Pointing the sentinel at itself marks the list empty, so append and insert need no special
    // case for the first element.
    end.next = end
    end.prev = end

    def +=(elem: A): this.type = {
        // The new node goes between the old last node and the sentinel; on an empty list both of
        // its neighbours are end.
        val n = new Node(elem, end.prev, end)
        end.prev.next = n
        end.prev = n
        numElems += 1
        this
    }
    
    def +=:(elem: A): this.type = ???    

    def apply(n: Int): A = {
        require(n >= 0 && n < numElems)
        var rover = end.next
        for (i <- 1 to n) {
            rover = rover.next
        }
        rover.data
    }

    override def filter(p: A => Boolean) : DLList[A] = {
        val newList = new DLList[A]
        for (elem <- iterator) {
            if (p(elem)) newList += elem
        }
        newList
    }

    override def filterNot(p: A => Boolean) : DLList[A] = {
        val newList = new DLList[A]
        for (elem <- iterator) {
            if (!p(elem)) newList += elem
        }
        newList
    }

    def clear() {
        end.next = end
        end.prev = end
        numElems = 0
    }

    def insertAll(n: Int, elems: Traversable[A]) {
        var rover = end.next
        for (i <- 1 to n) {
            rover = rover.next
        }
        // Each element goes just before the node at index n, so the elements keep their order.
        for (e <- elems) {
            val node = new Node(e, rover.prev, rover)
            rover.prev.next = node
            rover.prev = node
            numElems += 1
        }
    }

    def iterator = new Iterator[A] {
        private var rover = end.next
        // Reaching the sentinel again means the ring has been walked once.
        def hasNext = rover != end
        def next = {
            val ret = rover.data
            rover = rover.next
            ret
        }
    }

    def length = numElems

    def remove(n: Int): A = {
        require(n >= 0 && n < numElems)
        // Bounds were checked above, so the count can drop before the node is unlinked.
        numElems -= 1
        var rover = end.next
        for (i <- 1 to n) {
            rover = rover.next
        }
        rover.prev.next = rover.next
        rover.next.prev = rover.prev
        rover.data
    }

    def update(n: Int, newelem: A) {
        require(n >= 0 && n < numElems)
        var rover = end.next
        for (i <- 1 to n) {
            rover = rover.next
        }
        rover.data = newelem
    }
}

object DLList extends Serializable {
    private class Node[A](var data: A, var prev: Node[A], var next: Node[A]) extends Serializable

    def fill[A](n: Int)(elem: A): DLList[A] = {
        val newList = new DLList[A]
        for (i <- 1 to n) {
            newList += elem
        }
        newList
    }
}

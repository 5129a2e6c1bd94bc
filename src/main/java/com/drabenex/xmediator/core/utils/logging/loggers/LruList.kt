/*
 * Wraps a queue, by default a ConcurrentLinkedQueue, and forwards each Queue operation to it.
 * Before adding, add removes the head when the size equals the capacity, so the queue keeps the
 * newest elements in insertion order.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

internal class LruList<T>(private val capacity: Int, private val delegate: Queue<T> = ConcurrentLinkedQueue()) :
    Queue<T> {
    // Drops the oldest element once the capacity is reached
    override fun add(element: T): Boolean {
        // For example, with capacity 3 holding a, b, c, add(d) polls a and leaves b, c, d. With
        // the default FIFO delegate, the polled head is the oldest element.
        if (size == capacity) {
            poll()
        }
        return delegate.add(element)
    }

    override fun element(): T = delegate.element()

    override val size: Int
        get() = delegate.size

    override fun clear() = delegate.clear()

    override fun iterator(): MutableIterator<T> = delegate.iterator()

    override fun offer(element: T): Boolean = delegate.offer(element)

    override fun peek(): T? = delegate.peek()

    override fun containsAll(elements: Collection<T>): Boolean = delegate.containsAll(elements)

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun addAll(elements: Collection<T>): Boolean = delegate.addAll(elements)

    override fun remove(): T = delegate.remove()

    override fun contains(element: T): Boolean = delegate.contains(element)

    override fun remove(element: T): Boolean = delegate.remove(element)

    override fun poll(): T? = delegate.poll()

    override fun removeAll(elements: Collection<T>): Boolean = delegate.removeAll(elements)

    override fun retainAll(elements: Collection<T>): Boolean = delegate.retainAll(elements)
}

/*
 * Keeps items in a copy-on-write set, where equal items are stored once, and orders them only when
 * they are read, largest first.
 */
package com.drabenex.xmediator.core.domain.cache

import java.util.concurrent.CopyOnWriteArraySet

class SortedCache<T: Comparable<T>>(private val name: String) : InstanceCache<T> {

    override fun getName(): String = name

    internal val items: MutableSet<T> = CopyOnWriteArraySet()

    override fun addAll(value: List<T>) = items.addAll(value)

    /**
     * Removes and returns the largest item, or returns null if the set is empty or the item was
     * already removed.
     */
    override fun peekLast(): T? {
        val maxInstance = items.maxOrNull() ?: return null
        return if (items.remove(maxInstance)) maxInstance else null
    }

    override fun peekFirst(): T? = items.maxOrNull()

    override fun size(): Int = items.size

    override fun snapshot(): List<T> = items.sortedDescending()

    /**
     * Evicts the smallest items until at most count remain, for example returning the two smallest
     * of five items when count is 3.
     */
    override fun takeFirst(count: Int): ArrayList<T> {
        val minInstances = ArrayList<T>()
        while (items.size > count) {
            val minInstance = items.minOrNull() ?: break
            if (items.remove(minInstance)) {
                minInstances.add(minInstance)
            } else break
        }
        return minInstances
    }

}

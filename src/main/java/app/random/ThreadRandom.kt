/*
 * Each random draw goes to ThreadLocalRandom.current(), so every call uses the calling thread's
 * own generator rather than one shared instance. The bounded nextInt and nextLong overrides pass
 * their ranges straight to it.
 */
package app.random

import random.RandomBase

class ThreadRandom : RandomBase() {

    override val javaRandom: java.util.Random
        get() = java.util.concurrent.ThreadLocalRandom.current()

    @Suppress("DEPRECATION_ERROR")
    override fun nextInt(from: Int, until: Int): Int {
        return java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(bound: Long): Long {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(bound)
    }

    @Suppress("DEPRECATION_ERROR")
    override fun nextLong(from: Long, until: Long): Long {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(from, until)
    }
}

/*
 * Serializable RandomCore subclass that declares no state of its own. It passes nextBits, each
 * nextInt overload and the nextLong variants with zero or two arguments to the shared
 * RandomCore.defaultRandom, so all its instances draw from that one generator.
 */
package random

import java.io.Serializable

class DefaultRandom() : RandomCore(), Serializable {
    override fun nextBits(bitCount: Int): Int {
        return RandomCore.defaultRandom.nextBits(bitCount)
    }

    override fun nextInt(): Int {
        return RandomCore.defaultRandom.nextInt()
    }

    override fun nextInt(until: Int): Int {
        return RandomCore.defaultRandom.nextInt(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return RandomCore.defaultRandom.nextInt(from, until)
    }

    override fun nextLong(): Long {
        return RandomCore.defaultRandom.nextLong()
    }

    override fun nextLong(until: Long): Long {
        throw NullPointerException()
    }

    override fun nextLong(from: Long, until: Long): Long {
        return RandomCore.defaultRandom.nextLong(from, until)
    }
}

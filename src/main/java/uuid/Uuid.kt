package uuid

import hex.HexBytes
import java.io.Serializable

/**
 * An immutable universally unique identifier (UUID) holding a 128-bit value.
 *
 * @property mostSignificantBits The most significant 64 bits of this UUID's 128 bit value.
 * @property leastSignificantBits The least significant 64 bits of this UUID's 128 bit value.
 */
class Uuid
    /**
     * Internal constructor, so outside this module values come from NIL or from factories in this
     * module.
     */
    internal constructor(
        val mostSignificantBits: Long,
        val leastSignificantBits: Long,
    ) : Comparable<Uuid>,
        Serializable {
        companion object {
            /**
             * The nil UUID, with all bits set to zero.
             */
            val NIL = Uuid(0, 0)
        }

        /**
         * Compares this UUID with the specified UUID by first comparing the most significant bits
         * and then the least significant bits, both as unsigned values.
         *
         * @param other The UUID to which this UUID is to be compared.
         * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
         */
        public override fun compareTo(other: Uuid): Int {
            // Both halves are ordered as unsigned, so a high bit sorts last: 0x8000000000000000 is
            // greater than 0x7FFFFFFFFFFFFFFF, though it is negative as a signed Long.
            val thisMost = mostSignificantBits
            val otherMost = other.mostSignificantBits
            if (thisMost != otherMost) {
                return thisMost.toULong().compareTo(otherMost.toULong())
            }
            // The low half is reached only when the high halves are equal.
            val otherLeast = other.leastSignificantBits
            return leastSignificantBits.toULong().compareTo(otherLeast.toULong())
        }

        /**
         * Indicates whether other is "equal to" this UUID. Returns true if and only if
         * - Both UUIDs have the same most significant and least significant bits
         * - other is an instance of [Uuid]
         *
         * @param other The object to be compared with this UUID.
         * @return `true` if the other object is equal to this UUID according to the rules above, `false` otherwise.
         */
        public override fun equals(other: Any?): Boolean {
            // The identity check is a shortcut; field equality gives the same result.
            if (this === other) return true
            if (other !is Uuid) return false
            val otherMost = other.mostSignificantBits
            return mostSignificantBits == otherMost && leastSignificantBits == other.leastSignificantBits
        }

        /**
         * Hashes the XOR of the most and least significant bits.
         *
         * @return This UUID's hash code value.
         */
        public override fun hashCode(): Int {
            // Any UUID whose two halves are equal hashes to 0, since x xor x is 0.
            val xorBits = mostSignificantBits xor leastSignificantBits
            return xorBits.hashCode()
        }

        /**
         * Returns the hex string form of this UUID in 8-4-4-4-12 groups separated by hyphens.
         */
        override fun toString(): String {
            // Layout: 8+4+4+4+12 hex digits plus four hyphens at 8, 13, 18 and 23 make 36 ASCII
            // bytes.
            val bytes = ByteArray(36)
            HexBytes.writeHex(mostSignificantBits, 0, 0, 4, bytes)
            bytes[8] = '-'.code.toByte()
            HexBytes.writeHex(mostSignificantBits, 9, 4, 6, bytes)
            bytes[13] = '-'.code.toByte()
            HexBytes.writeHex(mostSignificantBits, 14, 6, 8, bytes)
            bytes[18] = '-'.code.toByte()
            // The fourth group starts the low half, so the high half fills exactly the first three
            // groups.
            HexBytes.writeHex(leastSignificantBits, 19, 0, 2, bytes)
            bytes[23] = '-'.code.toByte()
            HexBytes.writeHex(leastSignificantBits, 24, 2, 8, bytes)
            return bytes.decodeToString()
        }
    }

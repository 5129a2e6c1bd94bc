package data.batch

/**
 * A raw event containing serialized event data and metadata.
 *
 * @param data The serialized event data.
 * @param metadata The serialized event metadata.
 */
data class RawBatchEvent(
    val data: ByteArray,
    val metadata: ByteArray
) {

    // ****************************************************************
    // * Public Members
    // ****************************************************************

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RawBatchEvent

        // Compares array contents, not references, so events holding equal bytes are equal.
        if (!data.contentEquals(other.data)) return false
        if (!metadata.contentEquals(other.metadata)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes array contents to stay consistent with equals, since default array hashes follow
        // identity.
        var result = data.contentHashCode()
        result = 31 * result + metadata.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Prints each byte so logs show content rather than array identity.
        return "RawBatchEvent(data=${data.contentToString()}, metadata=${metadata.contentToString()})"
    }

    companion object {
        /**
         * An empty byte array.
         */
        val EMPTY_BYTE_ARRAY = ByteArray(0)
    }
}

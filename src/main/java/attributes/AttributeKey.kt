/*
 * Names a typed attribute; construction rejects blank names, and two keys are equal only when both
 * name and type are equal.
 */
package attributes

import types.AttributeType

internal class AttributeKey<T : Any>(
    val name: String,
    @Suppress("unused")
    val type: AttributeType<T>
) {
    init {
        require(name.isNotBlank()) { "Name can't be blank" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeKey<*>) return false

        if (name != other.name) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Mixes the same two fields that equals compares, so equal keys hash alike.
     */
    override fun hashCode(): Int = name.hashCode() * 31 + type.hashCode()

    override fun toString(): String = "AttributeKey: $name"
}

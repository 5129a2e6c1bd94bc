/*
 * Wraps an immutable view of a string-keyed property map and exposes it whole or by key. Equality,
 * hashing and printing all go by the map's contents.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Key-value properties sent with a load or with the user properties.
 */
class CustomProperties @JvmOverloads constructor(
    private val properties: Map<String, Any> = emptyMap()
) {
    val all: Map<String, Any>
        get() = properties

    /**
     * Returns null both when the key is missing and when its value is not a String; no conversion
     * is attempted.
     */
    fun getString(key: String): String? = properties[key] as? String
    /**
     * Two instances with equal maps are equal and hash alike, so they work as matching keys.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is CustomProperties && properties == other.properties)

    override fun hashCode(): Int = properties.hashCode()

    override fun toString(): String = "CustomProperties(properties=$properties)"
}

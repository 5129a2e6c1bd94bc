package com.drabenex.android.xmediator.device_properties

import com.drabenex.android.xmediator.device_properties.domain.PropertyKey

/**
 * Typed reads from a collected property map.
 */
object PropertyValues {
    /**
     * The value stored under key, or defaultValue when the key is absent.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValueOr(properties: LinkedHashMap<String, Any>, key: PropertyKey, defaultValue: T): T =
        properties.getValueOr(key, defaultValue) as T
}

/*
 * Reads a map value by the string form of a `PropertyKey`, falling back to `defaultValue` only
 * when the key is absent.
 */
package com.drabenex.android.xmediator.device_properties

import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.domain.toKey

fun LinkedHashMap<String, Any>.getValueOr(key: PropertyKey, defaultValue: Any?) =
    if (contains(key.toKey())) this[key.toKey()] else defaultValue

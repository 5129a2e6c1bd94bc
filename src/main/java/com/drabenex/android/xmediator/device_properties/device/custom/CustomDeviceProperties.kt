/*
 * Holds caller-set custom properties in a mutable map and serves them as a property provider.
 * `infoLevel` is fixed at LOW, so `getProperties` returns only `properties`, and the medium and
 * high maps are never added. `initialize` replaces the map, which drops earlier entries.
 */
package com.drabenex.android.xmediator.device_properties.device.custom

import android.app.Application

import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel

class CustomDeviceProperties : DevicePropertyProvider {
    var properties: LinkedHashMap<String, Any> = linkedMapOf()
    val infoLevel: InfoLevel = InfoLevel.LOW

    override fun initialize(application: Application) {
        properties = linkedMapOf()
    }

    /**
     * Each `+` builds a new map, so callers cannot change the stored entries through the result.
     */
    override fun getProperties(): Map<String, Any> =
        properties +
            (if (infoLevel == InfoLevel.MEDIUM) mediumProperties else emptyMap()) +
            (if (infoLevel == InfoLevel.HIGH) highProperties else emptyMap())

    val mediumProperties: LinkedHashMap<String, Any> = linkedMapOf()
    val highProperties: LinkedHashMap<String, Any> = linkedMapOf()
}

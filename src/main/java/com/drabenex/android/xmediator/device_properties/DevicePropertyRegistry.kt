/*
 * Keeps one shared set of device property providers and merges the output of the requested ones
 * into a single ordered map. `collectProperties` reads `collectedProperties`, not `infoProviders`,
 * so it returns an empty map while that list keeps its empty initial value. `setCustomProperty`
 * writes into the single `customProviders` instance. Those values appear in a collected map only
 * when that same instance sits in `collectedProperties` and `CustomDeviceProperties::class` is
 * requested.
 */
package com.drabenex.android.xmediator.device_properties

import com.drabenex.android.xmediator.device_properties.device.custom.CustomDeviceProperties
import com.drabenex.android.xmediator.device_properties.device.hardware.HardwareDeviceProperties
import com.drabenex.android.xmediator.device_properties.device.lifecycle.LifecycleProperties
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryProperties
import com.drabenex.android.xmediator.device_properties.device.network.CarrierProperties
import com.drabenex.android.xmediator.device_properties.device.network.NetworkProperties
import com.drabenex.android.xmediator.device_properties.device.software.SoftwareDeviceProperties
import com.drabenex.android.xmediator.device_properties.device.software.WebViewDeviceProperties
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider

import kotlin.reflect.KClass

abstract class DevicePropertyRegistry : AutoCloseable {
    companion object {
        @JvmField
        var collectedProperties: List<DevicePropertyProvider> = listOf()

        @JvmField
        val infoProviders = listOf<DevicePropertyProvider>(
            NetworkProperties(),
            MemoryProperties(),
            HardwareDeviceProperties(),
            SoftwareDeviceProperties(),
            CarrierProperties(),
            LifecycleProperties(),
            WebViewDeviceProperties()
        )

        @JvmField
        val customProviders = CustomDeviceProperties()

        @JvmStatic
        fun collectProperties(providers: List<KClass<out DevicePropertyProvider>>): LinkedHashMap<String, Any> {
            val properties = linkedMapOf<String, Any>()
            // Matching is by exact runtime class, so a subclass of a requested class is not picked
            // up. `putAll` lets a later provider in `collectedProperties` overwrite an earlier
            // one's value for the same key.
            collectedProperties.filter { it::class in providers }
                .forEach { properties.putAll(it.getProperties()) }
            return properties
        }

        @JvmStatic
        fun setCustomProperty(property: Pair<String, Any>) {
            // This goes straight into the provider's current map.
            // `CustomDeviceProperties.initialize` swaps in a new map, so values set before that
            // call are lost.
            customProviders.properties[property.first] = property.second
        }
    }
}

/*
 * Reports build constants and display metrics as a flat map keyed by `PropertyKey` strings.
 * `initialize` must run first to capture `Resources`; until then, display values fall back to 0
 * and portrait. Output comes in three tiers. The first is unconditional. The second and third need
 * `infoLevel`'s ordinal to be at least 2 and at least 3, and `infoLevel` is fixed at HIGH.
 */
package com.drabenex.android.xmediator.device_properties.device.hardware

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey.*
import com.drabenex.android.xmediator.device_properties.domain.toKey

class HardwareDeviceProperties : DevicePropertyProvider {
    override fun initialize(application: Application) {
        resources = application.resources
    }

    val infoLevel: InfoLevel = InfoLevel.HIGH

    override fun getProperties(): Map<String, Any> {
        val metrics = resources?.displayMetrics
        // Without `Resources`, density, width and height are all reported as 0.
        val deviceDensity = metrics?.densityDpi ?: 0
        val heightInPixels = metrics?.heightPixels ?: 0
        // In portrait the width key takes `widthPixels` and the height key takes `heightPixels`;
        // otherwise the two are swapped. For example, landscape metrics of 2400 by 1080 are
        // reported as width 1080, height 2400.
        val widthInPixels = metrics?.widthPixels ?: 0

        // The manufacturer, model and brand tier is included whatever `infoLevel` holds.
        val mediumProperties = mapOf(
            HARDWARE_MANUFACTURER.toKey() to Build.MANUFACTURER,
            HARDWARE_MODEL.toKey() to Build.MODEL,
            HARDWARE_BRAND.toKey() to Build.BRAND
        )
        // Without resources the device is treated as portrait
        val highProperties = if (infoLevel.ordinal >= 2) mapOf(
            HARDWARE_DENSITY_DPI.toKey() to deviceDensity,
            HARDWARE_PIXELS_WIDTH.toKey() to if ((resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_PORTRAIT) widthInPixels else heightInPixels,
            HARDWARE_PIXELS_HEIGHT.toKey() to if ((resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT) != Configuration.ORIENTATION_PORTRAIT) widthInPixels else heightInPixels,
            HARDWARE_ORIENTATION.toKey() to if ((resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"
        ) else mapOf()
        // This tier, covering board, host, tags and similar build fields, is added only when
        // HIGH's ordinal is 3 or more.
        val privateProperties = if (infoLevel.ordinal >= 3) mapOf(
            HARDWARE_DEVICE.toKey() to Build.DEVICE,
            HARDWARE_BOARD.toKey() to Build.BOARD,
            HARDWARE_TYPE.toKey() to Build.TYPE,
            HARDWARE_TAGS.toKey() to Build.TAGS,
            HARDWARE_HOST.toKey() to Build.HOST,
            HARDWARE_PRODUCT.toKey() to Build.PRODUCT,
            HARDWARE_DISPLAY.toKey() to Build.DISPLAY,
            HARDWARE_HWD.toKey() to Build.HARDWARE,
        ) else mapOf()

        // The three tiers use distinct key constants and are joined in tier order.
        return mediumProperties + highProperties + privateProperties
    }

    /**
     * Set only by `initialize`; it stays null before that call.
     */
    private var resources: Resources? = null
}

/*
 * Gathers device properties from seven property groups through DevicePropertyRegistry and packs
 * them into a DeviceInfo2 for requests. Missing values fall back to defaults: empty strings, -1
 * for memory, 0 for screen numbers, "portrait" for orientation and "0" for OS versions. The
 * screen's pixel size and DPI decide between "tablet" and "phone", and the xifa id comes from the
 * injected StatRestorer. The built object passes through the ConsentTrackingHandler, and the
 * handler's result is what build returns.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.android.xmediator.device_properties.DevicePropertyRegistry
import com.drabenex.android.xmediator.device_properties.PropertyValues
import com.drabenex.android.xmediator.device_properties.device.custom.CustomDeviceProperties
import com.drabenex.android.xmediator.device_properties.device.hardware.HardwareDeviceProperties
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryProperties
import com.drabenex.android.xmediator.device_properties.device.network.CarrierProperties
import com.drabenex.android.xmediator.device_properties.device.network.NetworkProperties
import com.drabenex.android.xmediator.device_properties.device.software.SoftwareDeviceProperties
import com.drabenex.android.xmediator.device_properties.device.software.WebViewDeviceProperties
import com.drabenex.android.xmediator.device_properties.domain.DeviceProperty
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.domain.toLowerKey
import com.drabenex.xmediator.core.domain.consent.ConsentTrackingHandler
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2
import com.drabenex.xmediator.core.domain.tracking.StatRestorer
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import kotlin.math.pow
import kotlin.math.sqrt

internal class DeviceInfoReporter(
    private val xifaProvider: StatRestorer,
    private val childDirectedClearProcessor: ConsentTrackingHandler
) : RequestBuilder2 {

    /**
     * Suspends while the registry collects. Inside run, the collected result is the receiver, so
     * every PropertyValues lookup, containsKey and get below reads from it.
     */
    override suspend fun build(): DeviceInfo2 {
        return DevicePropertyRegistry.collectProperties(
            listOf(
                SoftwareDeviceProperties::class,
                CarrierProperties::class,
                HardwareDeviceProperties::class,
                NetworkProperties::class,
                MemoryProperties::class,
                CustomDeviceProperties::class,
                WebViewDeviceProperties::class,
            )
        ).run {
            val height = PropertyValues.getValueOr(this, PropertyKey.HARDWARE_PIXELS_HEIGHT, 0)
            val width = PropertyValues.getValueOr(this, PropertyKey.HARDWARE_PIXELS_WIDTH, 0)
            // Density is converted to Double before dividing, so pixels over DPI keeps its
            // fraction instead of truncating to whole inches.
            val density = PropertyValues.getValueOr(this, PropertyKey.HARDWARE_DENSITY_DPI, 0)

            // Screen diagonal in inches; 7 or more counts as a tablet
            val xPPI = width.div(density.toDouble()).pow(2)
            // Each term is one side's length in inches, squared; for example, a width of 1080 at
            // 420 DPI gives about 2.571, squared 6.61.
            val yPPI = height.div(density.toDouble()).pow(2)
            // Pythagoras gives the diagonal in inches. With a height of 2400 at 420 DPI, 5.714
            // squared is 32.65, and adding 6.61 gives about 39.26, whose root is about 6.27, so
            // the device is a phone.
            val diagonal = sqrt(xPPI + yPPI)

            // Unlike the other fields, ifaId is read straight from the collected result by the
            // lowered ADS_IFA key: it is "" when the key is absent, and a present value is cast to
            // String?. The web view fields default to null rather than an empty string.
            val deviceInfo = DeviceInfo2(
                countryCode =  PropertyValues.getValueOr(this, PropertyKey.SOFTWARE_COUNTRY, ""),
                mobileCarrierCode = PropertyValues.getValueOr(this, PropertyKey.CARRIER, ""),
                userAgent = PropertyValues.getValueOr(this, PropertyKey.SOFTWARE_USER_AGENT, ""),
                deviceType = if (diagonal >= 7) "tablet" else "phone",
                deviceOrientation = PropertyValues.getValueOr(this, PropertyKey.HARDWARE_ORIENTATION, "portrait"),
                make = PropertyValues.getValueOr(this, PropertyKey.HARDWARE_BRAND, ""),
                model = PropertyValues.getValueOr(this, PropertyKey.HARDWARE_MODEL, ""),
                osName = "android",
                osVersionName = PropertyValues.getValueOr(this, PropertyKey.SOFTWARE_OS_VERSION, "0"),
                osVersion = PropertyValues.getValueOr(this, PropertyKey.SOFTWARE_OS_VERSION_RELEASE, "0"),
                pressure = PropertyValues.getValueOr(this, PropertyKey.HARDWARE_HWD, ""),
                screenHeight = height,
                screenWidth = width,
                screenPixelsByInch = density,
                ifaId = (if (containsKey(DeviceProperty.ADS_IFA.toLowerKey())) get(DeviceProperty.ADS_IFA.toLowerKey()) else "") as String?,
                xifaId = with(xifaProvider) { getLastActivityTime() },
                connectivity = PropertyValues.getValueOr(this, PropertyKey.CONNECTION_TYPE, ""),
                memoryTotal = PropertyValues.getValueOr(this, PropertyKey.MEMORY_TOTAL, -1),
                memoryFree = PropertyValues.getValueOr(this, PropertyKey.MEMORY_FREE, -1),
                memoryThreshold = PropertyValues.getValueOr(this, PropertyKey.MEMORY_THRESHOLD, -1),
                language = PropertyValues.getValueOr(this, PropertyKey.SOFTWARE_LANGUAGE, ""),
                webViewPackageName = PropertyValues.getValueOr(this, PropertyKey.WEB_VIEW_PACKAGE_NAME, null),
                webViewPackageVersion = PropertyValues.getValueOr(this, PropertyKey.WEB_VIEW_PACKAGE_VERSION, null),
            )

            // The handler receives the assembled info before it leaves this class. Its return
            // value, not deviceInfo itself, is the result of run and therefore of build.
            childDirectedClearProcessor.handle(deviceInfo)
        }
    }
}

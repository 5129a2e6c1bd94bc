/*
 * Collects software-level device properties into a string map keyed by lowercased PropertyKey
 * names: OS release, the default web user agent, and the country and language of the application's
 * first configured locale. initialize must run first, since it stores the Application and captures
 * the user agent; before that, these three values come out as empty strings. Further OS build
 * details are added only when the ordinal of infoLevel passes a threshold, and infoLevel is fixed
 * at LOW here.
 */
package com.drabenex.android.xmediator.device_properties.device.software

import android.app.Application
import android.os.Build
import android.webkit.WebSettings
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.domain.toKey

internal class SoftwareDeviceProperties : DevicePropertyProvider {

    private val infoLevel = InfoLevel.LOW
    var application: Application? = null
    var userAgent: String? = null

    override fun initialize(application: Application) {
        this.application = application
        // A failing user agent lookup is swallowed and stored as an empty string, so initialize
        // does not throw from here.
        userAgent = try {
            WebSettings.getDefaultUserAgent(application)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The three maps are joined with +, so on a duplicate key the later map's value wins. Both OS
     * version keys carry the same RELEASE value.
     */
    override fun getProperties() =
        mapOf(
            PropertyKey.SOFTWARE_OS_VERSION.toKey() to Build.VERSION.RELEASE.toString(),
            PropertyKey.SOFTWARE_OS_VERSION_RELEASE.toKey() to Build.VERSION.RELEASE.toString(),
            PropertyKey.SOFTWARE_USER_AGENT.toKey() to userAgent.orEmpty(),
            PropertyKey.SOFTWARE_COUNTRY.toKey() to (application?.resources?.configuration?.locales?.get(
                0
            )?.country.orEmpty()),
            PropertyKey.SOFTWARE_LANGUAGE.toKey() to (application?.resources?.configuration?.locales?.get(
                0
            )?.language.orEmpty())
        ) + mutableMapOf<String, String>().apply {
            // Extra details are only reported from the third info level upwards
            if (infoLevel.ordinal >= 2) {
                put(
                    PropertyKey.SOFTWARE_OS_VERSION_SECURITY_PATCH.toKey(),
                    Build.VERSION.SECURITY_PATCH
                )
                put(PropertyKey.SOFTWARE_OS_VERSION_INCREMENTAL.toKey(), Build.VERSION.INCREMENTAL)
            }
        } + mutableMapOf<String, String>().apply {
            // This tier starts one level above the previous block, at ordinal 3 rather than 2.
            if (infoLevel.ordinal >= 3) {
                put(PropertyKey.SOFTWARE_OS_VERSION_CODENAME.toKey(), Build.VERSION.CODENAME)
                put(
                    PropertyKey.SOFTWARE_OS_VERSION_PREVIEW_SDK_INT.toKey(),
                    Build.VERSION.PREVIEW_SDK_INT.toString()
                )
            }
        }
}

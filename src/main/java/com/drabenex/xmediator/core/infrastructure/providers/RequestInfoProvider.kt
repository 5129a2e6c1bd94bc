/*
 * Assembles the app-status snapshot that ad requests carry. It combines the network names from the
 * stats repository with device properties collected on demand from four property groups. When the
 * exit-tracking toggle is on, it also adds the key of the last app exit reason, resolved over a
 * reason set that further toggles select. Every get call recomputes all of it, and nothing is
 * cached between calls.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.android.xmediator.device_properties.DevicePropertyRegistry
import com.drabenex.android.xmediator.device_properties.PropertyValues
import com.drabenex.android.xmediator.device_properties.device.custom.CustomDeviceProperties
import com.drabenex.android.xmediator.device_properties.device.lifecycle.LifecycleProperties
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryProperties
import com.drabenex.android.xmediator.device_properties.device.software.WebViewDeviceProperties
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.getValueOr
import com.drabenex.xmediator.core.domain.stats.StatsRepositoryDefault
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatus
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestProvider
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.AppExitReasons
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.repository.AppExitReasonResolver
import com.drabenex.xmediator.core.utils.XMediatorToggles

class RequestInfoProvider(
    private val statsRepository: StatsRepositoryDefault,
    private val appExitRepository: AppExitReasonResolver?
) : RequestProvider {

    override fun get(): AppStatus {
        // An empty list of names becomes null in readyPartners, so having no networks is reported
        // as null rather than as an empty list.
        val networkNames = statsRepository.getNetworkNames()
        // Only these four property classes are collected. A key from any other group would be
        // missing from the map and fall back to its default below.
        val propertyMap = DevicePropertyRegistry.collectProperties(
            listOf(
                MemoryProperties::class,
                LifecycleProperties::class,
                CustomDeviceProperties::class,
                WebViewDeviceProperties::class
            )
        )

        // Missing properties become null, except visibility, which falls back to an empty string.
        return AppStatus(
            visibility = PropertyValues.getValueOr<String>(propertyMap, PropertyKey.LIFECYCLE_APP_VISIBILITY, ""),
            readyPartners = networkNames.ifEmpty { null },
            memoryAppUsage = PropertyValues.getValueOr<Int?>(propertyMap, PropertyKey.MEMORY_APP_USAGE, null),
            memoryAppFree = PropertyValues.getValueOr<Int?>(propertyMap, PropertyKey.MEMORY_APP_FREE_PERCENTAGE, null),
            memoryAppThreshold = PropertyValues.getValueOr<Int?>(propertyMap, PropertyKey.MEMORY_APP_MAX, null),
            lastExitReason = if (XMediatorToggles.isApplicationExitTrackingEnabled) {
                // If the resolver is null or it resolves no reason, lastExitReason stays null.
                appExitRepository?.resolveReason(
                    when {
                        // The first enabled toggle wins, in the order crash, user, system. For
                        // example, with crash and user both on, only crash reasons are considered.
                        // With none of the three on, all reasons are considered.
                        XMediatorToggles.isApplicationExitTrackingCrashReasonsEnabled -> AppExitReasons.crashReasons
                        XMediatorToggles.isApplicationExitTrackingUserExitReasonsEnabled -> AppExitReasons.userReasons
                        XMediatorToggles.isApplicationExitTrackingSystemExitReasonsEnabled -> AppExitReasons.otherReasons
                        else -> AppExitReasons.allReasons
                    }
                )?.toKey()
            } else {
                // When exit tracking is off, the resolver is never consulted at all.
                null
            }
        )
    }
}

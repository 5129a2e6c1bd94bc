/*
 * Collects the registry's device property providers, initializes each one on the IO dispatcher,
 * then launches storage of the advertising ID in the caller's scope. When the device-properties
 * toggle is off, neither providers nor the advertising ID step run.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import com.drabenex.android.xmediator.device_properties.DevicePropertyRegistry
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DevicePropertiesInitializer(
    private val activity: Activity,
    private val initializer: DefaultSettingsInitializer,
) {
    suspend fun initialize(
        scope: CoroutineScope,
    ) {
        if (!XMediatorToggles.devicePropertiesEnabled) {
            return
        }

        // The cast throws if the application context is not an Application; providers receive the
        // application, not the activity.
        val application = activity.applicationContext as Application
        val infoProviders = DevicePropertyRegistry.infoProviders
        val customProperties = DevicePropertyRegistry.customProviders

        // Info providers come first, then custom ones; this combined list replaces what the
        // registry held and is the list initialized below.
        DevicePropertyRegistry.collectedProperties = infoProviders.toMutableList() + customProperties

        // Runs on the IO dispatcher and suspends until every collected provider is initialized.
        withContext(Dispatchers.IO) {
            DevicePropertyRegistry.collectedProperties.forEach { it.initialize(application) }
        }

        // Launched rather than awaited, so initialize returns before the advertising ID is stored;
        // a caller using coroutineScope still waits for this job.
        scope.launch {
            ActivityRefreshAction(
                initializer = initializer,
                activity = activity,
            ).invoke()
        }
    }

    private class ActivityRefreshAction(
        private val initializer: DefaultSettingsInitializer,
        private val activity: Activity,
    ) {
        suspend operator fun invoke() {
            DefaultSettingsInitializer.storeAdvertisingId(activity)
        }
    }
}

/*
 * Creates a VolumeChangeMonitor through the module from the VolumeChange resolved from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeMonitor

internal class VolumeChangeMonitorProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> VolumeChangeMonitor {

    /**
     * VolumeChange is looked up at this point, so it must be registered before the first call.
     */
    override fun invoke(): VolumeChangeMonitor = module.volumeChangeMonitor(
        volumeChange = registry.resolveService(ServiceKey("", VolumeChange::class))
    )
}

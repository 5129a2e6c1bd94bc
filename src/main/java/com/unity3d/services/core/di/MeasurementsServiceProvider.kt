/*
 * Creates a MeasurementsService through the module, passing the Context and ISDKDispatchers that
 * it resolves from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.ads.measurements.MeasurementsService
import com.unity3d.services.core.domain.ISDKDispatchers

internal class MeasurementsServiceProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> MeasurementsService {

    /**
     * Both lookups happen at invocation, so Context and ISDKDispatchers must already be registered
     * when this runs.
     */
    override fun invoke(): MeasurementsService = module.measurementService(
        context = registry.resolveService(ServiceKey("", Context::class)),
        dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    )
}

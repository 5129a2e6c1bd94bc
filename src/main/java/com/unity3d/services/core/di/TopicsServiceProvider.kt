/*
 * Creates a TopicsService through the module, passing the Context and ISDKDispatchers that it
 * resolves from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.domain.ISDKDispatchers

internal class TopicsServiceProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> TopicsService {

    /**
     * Both lookups happen at invocation, so Context and ISDKDispatchers must already be registered
     * when this runs.
     */
    override fun invoke(): TopicsService = module.topicsService(
        context = registry.resolveService(ServiceKey("", Context::class)),
        dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    )
}

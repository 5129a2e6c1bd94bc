/*
 * Builds an AsyncTokenStorage by resolving its TokenStorage and SDKMetricsSender from the registry
 * and passing both to the module's asyncTokenStorage factory.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.AsyncTokenStorage
import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class AsyncTokenStorageProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> AsyncTokenStorage {

    /**
     * Both lookups run on every call, so the two services must be registered before this provider
     * is invoked.
     */
    override fun invoke(): AsyncTokenStorage = module.asyncTokenStorage(
        storage = registry.resolveService(ServiceKey("", TokenStorage::class)),
        sdkMetricsSender = registry.resolveService(ServiceKey("", SDKMetricsSender::class))
    )
}

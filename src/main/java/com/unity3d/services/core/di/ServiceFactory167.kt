/*
 * Builds InitializeStateConfigWithLoader on each invoke from four registry lookups: dispatchers,
 * the network-error state, token storage and the SDK metrics sender.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class ServiceFactory167(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeStateConfigWithLoader> {
    /**
     * ServiceFactory171 also resolves InitializeStateNetworkError, so both states get whatever the
     * registry returns for that same key.
     */
    override fun invoke() = InitializeStateConfigWithLoader(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
        initializeStateNetworkError = registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)),
        tokenStorage = registry.resolveService(ServiceKey("", TokenStorage::class)),
        sdkMetricsSender = registry.resolveService(ServiceKey("", SDKMetricsSender::class))
    )
}

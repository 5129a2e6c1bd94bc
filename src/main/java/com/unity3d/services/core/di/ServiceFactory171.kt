/*
 * Builds InitializeStateLoadWeb on each invoke from the dispatchers, the network-error state and
 * an HttpClient, all looked up in the shared registry by type.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient

internal class ServiceFactory171(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeStateLoadWeb> {
    /**
     * In this package, only this factory and ServiceFactory167 pass InitializeStateNetworkError,
     * and each does its own lookup of the same key.
     */
    override fun invoke() = InitializeStateLoadWeb(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
        initializeStateNetworkError = registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)),
        httpClient = registry.resolveService(ServiceKey("", HttpClient::class))
    )
}

/*
 * Assembles the InitializeSDK task from the registry. It receives the dispatchers, the local
 * config-file loader and one of each initialization state: reset, error, config, create, load
 * cache, load web and complete. Every dependency is resolved through the same ServicesRegistry
 * inside invoke, not at construction. As a result, the registry lookups repeat each time an
 * InitializeSDK is built.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class ServiceFactory164(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeSDK> {
    /**
     * The arguments are named, so their order here need not match the constructor. Kotlin still
     * evaluates them top to bottom, which fixes the order of the registry lookups.
     */
    override fun invoke() = InitializeSDK(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
        configFileFromLocalStorage = registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class)),
        initializeStateReset = registry.resolveService(ServiceKey("", InitializeStateReset::class)),
        initializeStateError = registry.resolveService(ServiceKey("", InitializeStateError::class)),
        initializeStateConfig = registry.resolveService(ServiceKey("", InitializeStateConfig::class)),
        initializeStateCreate = registry.resolveService(ServiceKey("", InitializeStateCreate::class)),
        initializeStateLoadCache = registry.resolveService(ServiceKey("", InitializeStateLoadCache::class)),
        initializeStateLoadWeb = registry.resolveService(ServiceKey("", InitializeStateLoadWeb::class)),
        initializeStateComplete = registry.resolveService(ServiceKey("", InitializeStateComplete::class))
    )
}

/*
 * Builds InitializeStateConfig on each invoke from the registry's dispatchers and an
 * InitializeStateConfigWithLoader. That second type is the one ServiceFactory167 produces, so
 * creating this state also pulls in that loader's dependencies.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader

internal class ServiceFactory166(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeStateConfig> {
    override fun invoke() = InitializeStateConfig(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
        initializeStateConfigWithLoader = registry.resolveService(ServiceKey("", InitializeStateConfigWithLoader::class))
    )
}

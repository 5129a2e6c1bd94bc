/*
 * Creates a new InitializeStateLoadCache on each invoke, passing only the ISDKDispatchers resolved
 * from the shared registry by type with an empty name.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache

internal class ServiceFactory170(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeStateLoadCache> {
    override fun invoke() = InitializeStateLoadCache(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    )
}

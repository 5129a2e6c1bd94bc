/*
 * Creates a new InitializeStateCreate on each invoke, passing only the ISDKDispatchers resolved
 * from the shared registry by type with an empty name.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateCreate

internal class ServiceFactory168(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeStateCreate> {
    override fun invoke() = InitializeStateCreate(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    )
}

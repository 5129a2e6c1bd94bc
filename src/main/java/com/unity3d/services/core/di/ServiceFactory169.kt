/*
 * Creates a new InitializeStateError on each invoke, passing only the ISDKDispatchers resolved
 * from the shared registry by type with an empty name.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError

internal class ServiceFactory169(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeStateError> {
    override fun invoke() = InitializeStateError(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    )
}

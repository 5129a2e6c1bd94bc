/*
 * Creates a new InitializeStateReset on each invoke, passing only the ISDKDispatchers resolved
 * from the shared registry by type with an empty name.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class ServiceFactory172(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeStateReset> {
    override fun invoke() = InitializeStateReset(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    )
}

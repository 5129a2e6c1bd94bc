/*
 * Builds a new ConfigFileFromLocalStorage on each invoke, giving it the ISDKDispatchers looked up
 * in the shared registry by type with an empty name.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage

internal class ServiceFactory163(
    private val registry: ServicesRegistry
) : ZeroArgProvider<ConfigFileFromLocalStorage> {
    override fun invoke() = ConfigFileFromLocalStorage(
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    )
}

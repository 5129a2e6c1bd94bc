/*
 * Creates InitializeStateComplete on each invoke from a named DataStore and the shared dispatchers
 * in the registry.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import androidx.datastore.core.DataStore

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete

internal class ServiceFactory165(
    private val registry: ServicesRegistry
) : ZeroArgProvider<InitializeStateComplete> {
    override fun invoke() = InitializeStateComplete(
        nativeConfigurationStore = registry.resolveService(
            ServiceKey("native_configuration.pb", DataStore::class)
        ),
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
    )
}

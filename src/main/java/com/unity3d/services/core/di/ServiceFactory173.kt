/*
 * Creates a StoreMonitor on each invoke around the registry's StoreExceptionHandler, the type that
 * ServiceFactory175 provides as a GatewayStoreExceptionHandler.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler

internal class ServiceFactory173(
    private val registry: ServicesRegistry
) : ZeroArgProvider<StoreMonitor> {
    override fun invoke() = StoreMonitor(
        storeExceptionHandler = registry.resolveService(ServiceKey("", StoreExceptionHandler::class))
    )
}

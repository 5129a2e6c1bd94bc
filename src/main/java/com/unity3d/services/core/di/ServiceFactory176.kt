/*
 * Builds StoreEventListenerFactory on each invoke around the registry's StoreWebViewEventSender,
 * which ServiceFactory174 produces from an IEventSender.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

internal class ServiceFactory176(
    private val registry: ServicesRegistry
) : ZeroArgProvider<StoreEventListenerFactory> {
    override fun invoke() = StoreEventListenerFactory(
        storeWebViewEventSender = registry.resolveService(ServiceKey("", StoreWebViewEventSender::class))
    )
}

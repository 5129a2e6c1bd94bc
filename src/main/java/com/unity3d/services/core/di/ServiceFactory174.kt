/*
 * Wraps the registry's IEventSender in a new StoreWebViewEventSender on each invoke.
 * ServiceFactory176 in turn resolves that sender to build StoreEventListenerFactory.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender

internal class ServiceFactory174(
    private val registry: ServicesRegistry
) : ZeroArgProvider<StoreWebViewEventSender> {
    override fun invoke() = StoreWebViewEventSender(
        eventSender = registry.resolveService(ServiceKey("", IEventSender::class))
    )
}

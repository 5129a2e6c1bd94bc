/*
 * Creates an AdPlayerScope on each invoke with the DispatcherType registered under
 * "default_dispatcher", not the "io_dispatcher" one used by ServiceFactory17.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import dispatchers.DispatcherType

import com.unity3d.ads.adplayer.AdPlayerScope

internal class ServiceFactory179(
    private val registry: ServicesRegistry
) : ZeroArgProvider<AdPlayerScope> {
    override fun invoke() = AdPlayerScope(
        defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", DispatcherType::class))
    )
}

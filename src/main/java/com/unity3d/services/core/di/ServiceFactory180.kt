/*
 * Builds an AndroidWebViewClient on each invoke from the registry's GetCachedAsset and
 * SendDiagnosticEvent, both resolved by type with an empty name. The factory keeps no state beyond
 * its registry reference.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ServiceFactory180(
    private val registry: ServicesRegistry
) : ZeroArgProvider<AndroidWebViewClient> {
    override fun invoke() = AndroidWebViewClient(
        getCachedAsset = registry.resolveService(ServiceKey("", GetCachedAsset::class)),
        sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
    )
}

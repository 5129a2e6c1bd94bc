/*
 * Creates an OfferwallAdapterBridge whose externalScope is the service registered under the name
 * "offerwall_scope". That service is looked up anew on each invoke.
 */
package com.unity3d.services.core.di

import S3.a_2
import c4.C_2
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

internal class ServiceFactory205(
    private val registry: ServicesRegistry,
) : a_2<OfferwallAdapterBridge> {
    override operator fun invoke(): OfferwallAdapterBridge = OfferwallAdapterBridge(
        externalScope = registry.resolveService(
            ServiceKey("offerwall_scope", C_2::class)
        ),
    )
}

/*
 * Constructs GetIsOfferwallAdReady on each invoke with the OfferwallManager resolved from the
 * registry. It shares that dependency type with LoadOfferwallAd.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady

internal class ServiceFactory208(
    private val registry: ServicesRegistry,
) : a_2<GetIsOfferwallAdReady> {
    override operator fun invoke(): GetIsOfferwallAdReady = GetIsOfferwallAdReady(
        offerwallManager = registry.resolveService(
            ServiceKey("", OfferwallManager::class)
        ),
    )
}

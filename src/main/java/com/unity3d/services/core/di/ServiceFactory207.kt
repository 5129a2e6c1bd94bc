/*
 * Builds LoadOfferwallAd on each invoke around the OfferwallManager resolved from the registry.
 * ServiceFactory208 requests the same dependency type.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd

internal class ServiceFactory207(
    private val registry: ServicesRegistry,
) : a_2<LoadOfferwallAd> {
    override operator fun invoke(): LoadOfferwallAd = LoadOfferwallAd(
        offerwallManager = registry.resolveService(
            ServiceKey("", OfferwallManager::class)
        ),
    )
}

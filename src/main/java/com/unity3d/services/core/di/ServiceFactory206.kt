/*
 * Supplies the OfferwallManager type with AndroidOfferwallManager, built around the
 * OfferwallAdapterBridge resolved from the registry. Callers asking this factory for
 * OfferwallManager receive that concrete subtype.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.data.manager.AndroidOfferwallManager
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

internal class ServiceFactory206(
    private val registry: ServicesRegistry,
) : a_2<OfferwallManager> {
    override operator fun invoke(): OfferwallManager = AndroidOfferwallManager(
        adapterBridge = registry.resolveService(
            ServiceKey("", OfferwallAdapterBridge::class)
        ),
    )
}

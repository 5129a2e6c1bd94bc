/*
 * Bundles the request identity, ad type, dispatchers and mediation network services for waterfall
 * loading into one object whose properties are all read-only.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkRegistry
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkManager
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider

/**
 * bannerSize is nullable, but a banner step such as BannerLoadableFactory needs a non-null size.
 */
class WaterfallLoaderContext(
    val uuid: String,
    val application: Application,
    val adType: AdType,
    val bannerSize: Banner.Size?,
    val dispatchers: CoroutineDispatchers,
    val cachingMediationNetworkWrapperProvider: MediationNetworkRegistry,
    val networkMappingService: MediationNetworkMappingService,
    val mediationAdapterUpdateService: ConfigurableNetworkManager,
) {

    /**
     * Read from ServiceLocator once, when the context is constructed, rather than supplied by the
     * caller.
     */
    val activityProvider: ActivityProvider = ServiceLocator.activityProvider

}

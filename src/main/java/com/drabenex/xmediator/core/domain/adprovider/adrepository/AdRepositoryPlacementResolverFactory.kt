/*
 * Carries the Application, the waterfall and lifecycle factories, and the dispatchers that the
 * registry reads when it builds an AdPlacementResolverDefault.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.app.Application
import com.drabenex.xmediator.core.domain.buffer.NotifyServiceFactory
import com.drabenex.xmediator.core.domain.buffer.utils.BidsFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallFactory as LifecycleFactory
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

/**
 * WaterfallFactory here is the same-package type, while LifecycleFactory is the waterfall
 * package's WaterfallFactory imported under an alias.
 */
class AdRepositoryPlacementResolverFactory(
    val application: Application,
    val adRepositoryResolveWaterfallFactory: WaterfallFactory,
    val adLifecycleFactory: LifecycleFactory,
    val coroutineDispatchers: CoroutineDispatchers
) {

    /**
     * Naming the two objects forces their initialization when this factory is constructed.
     */
    init {
        BidsFactory
        NotifyServiceFactory
    }
}

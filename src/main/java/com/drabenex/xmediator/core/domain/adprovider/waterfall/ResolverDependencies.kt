/*
 * Bundles the collaborators a waterfall resolver needs into one holder that only stores its
 * constructor values and has no behaviour.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.adprovider.adrepository.PlacementCacheChecker
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdDestroyer
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.cache.CacheConfigs
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallLoaderContext

/**
 * Every property is a public val set once at construction, so changing a dependency means building
 * a new instance. The uuid is a plain String with no format check here.
 */
class ResolverDependencies(
    val adapterLoaderFactory: WaterfallLoaderContext,
    val adInstanceCacheServiceFactory: CacheConfigs,
    val timeMeasurementTimeProvider: Clock2,
    val adRepositoryValidator: PlacementCacheChecker,
    val uuid: String,
    val adCacheType: AdFormat2,
    val saveAdInstance: AdDestroyer,
    val internalLoadResultFactory: WaterfallBuilder,
)

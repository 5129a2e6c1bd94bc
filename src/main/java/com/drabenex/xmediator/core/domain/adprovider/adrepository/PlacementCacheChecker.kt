/*
 * Tells whether a placement id is configured, eagerly or lazily, for this checker's ad format. The
 * format's config is looked up anew in InitializationRepository's default ad providers on each
 * call.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheLimits
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Concurrency
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Placement2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

class PlacementCacheChecker(
    private val adCacheType: AdFormat2,
    private val isAdRepositoryPlacement: AdRepositoryPlacementChecker,
) {
    fun isPlacementCached(placementId: String): Boolean {
        // Formats are matched by their string form; when none matches, the fallback config has no
        // placements, so every id yields false.
        val config = InitializationRepository.defaultAdProviders.adTypeConfigs.find {
            it.adCacheType.toString() == adCacheType.toString()
        } ?: AdTypeConfig(
            emptyList(),
            emptyList(),
            CacheLimits(2, 4),
            RetryPolicy(3000, 4, 2),
            Concurrency(2),
            adCacheType
        )

        // Placement2 equality is by id, so the flags of the probe do not matter.
        return config.eagerPlacements.plus(config.lazyPlacements).contains(
            Placement2(
                id = placementId,
                singleLoad = false,
                fallbackOnCache = false
            )
        )
    }
}

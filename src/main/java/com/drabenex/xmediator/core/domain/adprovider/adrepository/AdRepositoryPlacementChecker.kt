package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

/** Whether a placement is one the ad repository keeps loaded (eager or lazy), by the init response's config. */
class AdRepositoryPlacementChecker {
    operator fun invoke(placementId: String): Boolean =
        InitializationRepository.defaultAdProviders.adTypeConfigs.any { config ->
            (config.eagerPlacements + config.lazyPlacements).any { it.id == placementId }
        }
}

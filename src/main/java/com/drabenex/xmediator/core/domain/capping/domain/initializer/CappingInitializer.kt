package com.drabenex.xmediator.core.domain.capping.domain.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPolicy

/**
 * Kotlin form of the interface whose compiled form CappingInitializer.java shows: starts capping
 * with the policy of the init response.
 */
internal interface CappingInitializer {
    suspend fun initialize(configuration: CappingPolicy)
}

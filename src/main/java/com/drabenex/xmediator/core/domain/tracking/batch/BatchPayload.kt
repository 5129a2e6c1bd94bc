/*
 * Defines the payload variants a batch event can carry. Because the class is sealed, a when over
 * it can cover AdOpportunity and Waterfall without an else branch.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.AdReadinessReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance

sealed class BatchPayload {

    /**
     * Records an ad opportunity: whether it was ready or capped, plus the ready placements and
     * active rule ids.
     */
    data class AdOpportunity(
        val adType: AdType,
        val adSpace: String?,
        val isReady: Boolean,
        val isCapped: Boolean,
        val placementsReady: Set<String>,
        val activeRuleIds: Set<String>
    ) : BatchPayload()

    /**
     * Only showDetails, adReadinessReport, discardedCachedInstances and winnerInstance default to
     * null. adSpace has no default and must be passed, even as null.
     */
    data class Waterfall(
        val placementId: String,
        val type: AdType,
        val result: InternalLoadResult,
        val stats: Map<String, Any>,
        val showDetails: ShowDetails? = null,
        val adReadinessReport: AdReadinessReport? = null,
        val discardedCachedInstances: List<DiscardedCachedInstance>? = null,
        val adSpace: String?,
        val winnerInstance: InstanceResult2.Success? = null
    ) : BatchPayload()
}

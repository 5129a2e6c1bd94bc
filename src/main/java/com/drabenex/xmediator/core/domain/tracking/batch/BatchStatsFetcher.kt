/*
 * Builds the waterfall payload that a batch event carries for one load result. fetchStats
 * completes the lifecycle's overall time if it is still unset, copies the result with that
 * lifecycle, and fetches the placement's ad stats from the repository. It then combines these with
 * the optional show, readiness, ad space, winner and discarded-cache details into one
 * BatchPayload.Waterfall.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.stats.StatsRepositoryDefault
import com.drabenex.xmediator.core.domain.tracking.AdReadinessReport
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

class BatchStatsFetcher(
    private val adType: AdType,
    private val statsRepository: StatsRepositoryDefault,
) {

    suspend fun fetchStats(
        result: InternalLoadResult,
        showDetails: ShowDetails? = null,
        adReadinessReport: AdReadinessReport? = null,
        adSpace: String? = null,
        winnerInstance: InstanceResult2.Success? = null,
        discardedCachedInstances: List<DiscardedCachedInstance>? = null,
    ): BatchPayload.Waterfall {
        // A fresh AdLifecycle is built from the id, count, clock and overall time. The rest of the
        // result is copied unchanged.
        val updatedResult = with(result.adLifecycle) {
            // An existing overall time is kept. Otherwise it is measured from the lifecycle's own
            // clock: startTime 1000 and now 1750 give 750.
            val overallTime = this.overallTime ?: (this.timeProvider.now() - this.startTime)
            result.copy(
                adLifecycle = AdLifecycle(
                    lifecycleId,
                    lifecycleCount,
                    timeProvider,
                    overallTime
                )
            )
        }
        // This is a suspend call. Stats are looked up by the placement id of the incoming result.
        val adStats = statsRepository.getAdStats(result.placementId)
        return BatchPayload.Waterfall(
            result.placementId,
            adType,
            updatedResult,
            adStats,
            showDetails,
            adReadinessReport,
            discardedCachedInstances,
            adSpace,
            winnerInstance
        )
    }
}

/*
 * Fetches the next waterfall from the repository. It builds the request from the previous load
 * result and the phase configuration, and times the fetch.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal class FetchNextWaterfallContinuation(
    private val resolveWaterfall: WaterfallLoader,
    private val prebid: BidResults,
    private val params: Map<String, Any>,
    private val waterfallResult: InternalLoadResult,
    private val waterfallConfig: Phase
) {

    /**
     * The loader supplies the request factory, repository, clock, stats store and custom
     * properties; this class adds only the bids, params, previous result and phase.
     */
    suspend operator fun invoke(): Either<WaterfallResult.RequestError, Waterfall> {
        val request = resolveWaterfall.waterfallRequestFactory.createRequest(
            waterfallResult,
            waterfallConfig,
            prebid,
            resolveWaterfall.customProperties,
            params
        )

        val start = resolveWaterfall.timeProvider.now()
        val state =
            resolveWaterfall.repository.findNext(request)
        // The elapsed time is recorded whether findNext succeeds or fails, and before the result
        // is inspected.
        resolveWaterfall.statsRepository.record(resolveWaterfall.timeProvider.now() - start)

        // A repository error is wrapped unchanged in RequestError; a success passes its Waterfall
        // through.
        return when (state) {
            is Either.Error -> error(
                WaterfallResult.RequestError(
                    state.error
                )
            )

            is Either.Success -> success(state.value)
        }
    }
}

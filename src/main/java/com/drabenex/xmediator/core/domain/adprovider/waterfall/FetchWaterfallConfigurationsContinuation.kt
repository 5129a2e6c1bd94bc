/*
 * Fetches the first waterfall configuration for an ad lifecycle. It builds a config request from
 * the lifecycle, bids, custom properties and params, calls the repository's find, records how long
 * the call took and converts the outcome.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal class FetchWaterfallConfigurationsContinuation(
    private val resolveWaterfall: WaterfallLoader,
    private val prebid: BidResults,
    private val params: Map<String, Any>,
    private val waterfall: AdLifecycle
) {

    suspend operator fun invoke(): Either<WaterfallResult.RequestError, Waterfall> {
        val request = resolveWaterfall.waterfallRequestFactory.createConfigRequest(
            waterfall,
            prebid,
            resolveWaterfall.customProperties,
            params
        )

        val start = resolveWaterfall.timeProvider.now()
        val state = resolveWaterfall.repository.find(request)
        // The timing covers only the find call, not the building of the request, and is recorded
        // for both outcomes.
        resolveWaterfall.statsRepository.record(resolveWaterfall.timeProvider.now() - start)

        // An error becomes a RequestError wrapping the repository error, the same mapping used for
        // the next-phase fetch.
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

package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * A network whose bids the server runs: per format it gives the adapter that collects the
 * parameters (its bidding token) for the waterfall request.
 */
interface ServerBidderNetwork {
    fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter>

    fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter>

    fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter>
}

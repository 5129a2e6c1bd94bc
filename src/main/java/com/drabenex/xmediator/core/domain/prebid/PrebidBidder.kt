package com.drabenex.xmediator.core.domain.prebid

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork

/** Makes a network's server-side bidder adapter of one ad format. */
interface PrebidBidder {
    fun createServerBidderAdapter(network: ServerBidderNetwork): Either<AdapterLoadError, ServerBidderAdapter>
}

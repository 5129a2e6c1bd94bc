/*
 * Hands server-side banner bidding to the network itself; the bidder only picks the banner factory
 * method.
 */
package com.drabenex.xmediator.core.infrastructure.prebid

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.PrebidBidder
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork


/** Server-side bids for banner ads. */
class PrebidBannerBidder : PrebidBidder {
    /**
     * The network's Either, whether error or adapter, is returned as it is.
     */
    override fun createServerBidderAdapter(network: ServerBidderNetwork): Either<AdapterLoadError, ServerBidderAdapter> = network.createBannerServerBidderAdapter()
}

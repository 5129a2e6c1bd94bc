/*
 * Contract for client-side bidder adapters: given a ClientBidderNetwork, one bid slot and a
 * consent, it suspends and returns an adapter or an AdapterLoadError.
 */
package com.drabenex.xmediator.core.domain.prebid

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork

/** Makes a network's client-side bidder adapter of one ad format for a bid slot. */
interface BidderAdapterFactory {
    /**
     * Consent is passed on each call rather than held by the factory.
     */
    suspend fun createClientBidderAdapter(
        network: ClientBidderNetwork,
        slot: BidSlot,
        consentConfiguration: ConsentConfiguration,
    ): Either<AdapterLoadError, BidderAdapter>
}

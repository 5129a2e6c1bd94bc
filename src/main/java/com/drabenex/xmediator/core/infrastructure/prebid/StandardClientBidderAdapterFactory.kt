/*
 * Builds client-side bidder adapters by handing the network's interstitial factory one
 * BidderConfiguration that combines the slot and consent settings.
 */
package com.drabenex.xmediator.core.infrastructure.prebid

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration

/** Client-side bids for interstitial ads. */
class StandardClientBidderAdapterFactory : BidderAdapterFactory {
    /**
     * Both inputs are passed through unchanged, and the network's Either, either an
     * AdapterLoadError or an adapter, is returned as it is.
     */
    override suspend fun createClientBidderAdapter(
        network: ClientBidderNetwork,
        slot: BidSlot,
        consentConfiguration: ConsentConfiguration,
    ): Either<AdapterLoadError, BidderAdapter> = network.createInterstitialBidderAdapter(BidderConfiguration(slot, consentConfiguration))
}

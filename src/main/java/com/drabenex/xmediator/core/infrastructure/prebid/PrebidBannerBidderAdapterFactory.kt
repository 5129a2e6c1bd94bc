/*
 * Builds banner bidder adapters for prebidding. Each call gives the network a banner configuration
 * built from the slot, the consent settings and the factory's fixed banner size, converted to a
 * domain BannerSize. It returns whatever adapter that network creates.
 */
package com.drabenex.xmediator.core.infrastructure.prebid

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration

class PrebidBannerBidderAdapterFactory(
    private val size: Banner.Size
) : BidderAdapterFactory {

    override suspend fun createClientBidderAdapter(
        network: ClientBidderNetwork,
        slot: BidSlot,
        consentConfiguration: ConsentConfiguration
    ) = network.createBannerBidderAdapter(
        BannerBidderConfiguration(
            slot,
            consentConfiguration,
            BannerSize.from(size)
        )
    )
}

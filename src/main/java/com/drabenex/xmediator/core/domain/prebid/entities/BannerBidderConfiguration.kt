package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

/**
 * A banner slot to bid on: the slot and consent, plus the banner's size.
 */
class BannerBidderConfiguration(
    bidSlot: BidSlot,
    consent: ConsentConfiguration,
    val bannerSize: BannerSize,
) : BidderConfiguration(bidSlot, consent)

package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

/** What a network's bidder adapter is made for: the bid slot and the consent at that time. */
open class BidderConfiguration(
    val bidSlot: BidSlot,
    val consent: ConsentConfiguration,
)

package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

/**
 * The slot a client bidder bids on, with the consent in force.
 */
open class BidderConfiguration(
    val bidSlot: BidSlot,
    val consent: ConsentConfiguration,
)

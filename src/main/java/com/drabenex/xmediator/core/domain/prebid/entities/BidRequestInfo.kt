package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

/** Which network a client bid was asked of (its partner id and name) and for which bid slot. */
data class BidRequestInfo(
    val id: String,
    val name: String,
    val instanceConfiguration: BidSlot,
)

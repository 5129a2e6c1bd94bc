package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.initialization.entities.BidType

/** A client-side bid: its price (null when the network gives none), what the ad needs to load, and its creative kind. */
data class BidderAdapterResponse(
    val price: Float?,
    val payload: Map<String, Any>,
    val bidType: BidType? = null,
)

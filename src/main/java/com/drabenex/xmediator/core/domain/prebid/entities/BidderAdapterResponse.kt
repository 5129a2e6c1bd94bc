package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.initialization.entities.BidType

/**
 * A client-side bid: its price (null when the network gives none), the objects the ad needs to
 * load (kept on the device), its creative kind, the params sent to the server and the name the bid
 * is tracked under (the partner's name when null).
 */
data class BidderAdapterResponse(
    val price: Float?,
    val payload: Map<String, Any>,
    val bidType: BidType? = null,
    val serverParams: Map<String, Any> = emptyMap(),
    val trackName: String? = null,
)

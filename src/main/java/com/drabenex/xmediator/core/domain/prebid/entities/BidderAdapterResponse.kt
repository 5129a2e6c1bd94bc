package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.initialization.entities.BidType

/**
 * What a client-bidding network answers: its bid (ecpm), the params that stay on the device for
 * the load (localParams, e.g. the loaded ad), and those sent with the waterfall request.
 */
data class BidderAdapterResponse(
    val ecpm: Float?,
    val localParams: Map<String, Any>,
    val bidType: BidType? = null,
    val serverParams: Map<String, Any> = emptyMap(),
    val trackName: String? = null,
)

package com.drabenex.xmediator.core.domain.prebid.entities

/**
 * What a server-bidding network adds to the waterfall request, such as its buyer uid.
 */
data class ServerBidderAdapterResponse(
    val serverParams: Map<String, Any>
)

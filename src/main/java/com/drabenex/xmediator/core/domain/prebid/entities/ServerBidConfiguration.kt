/*
 * Identifies a server bidder by its id and its name.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

data class ServerBidConfiguration(
    val bidderId: String,
    val bidderName: String,
)

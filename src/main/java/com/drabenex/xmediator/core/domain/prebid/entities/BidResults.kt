/*
 * Keeps server-side and client-side bid results in two separate lists.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

class BidResults(
    val serverBidResults: List<ServerBidResult>,
    val clientBidResults: List<ClientBidResult>,
)

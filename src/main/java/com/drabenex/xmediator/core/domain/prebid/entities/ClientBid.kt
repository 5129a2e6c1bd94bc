/*
 * A client-side bid: an optional eCPM plus arbitrary keyed parameters.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

data class ClientBid(
    val ecpm: Float?,
    val params: Map<String, Any>
)

/*
 * A server-side bid, carried only as a map of keyed parameters.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

data class ServerBid(
    val params: Map<String, Any>
)

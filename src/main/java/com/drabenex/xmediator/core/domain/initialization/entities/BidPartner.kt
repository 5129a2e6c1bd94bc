/*
 * Holds a bid partner's id, name and untyped parameter map as plain values.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

data class BidPartner(
    val id: String,
    val name: String,
    val params: Map<String, Any>,
)

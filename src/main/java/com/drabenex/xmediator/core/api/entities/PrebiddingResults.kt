package com.drabenex.xmediator.core.api.entities

/**
 * The pre-bidding stage of a load: every bidder's instance result.
 */
data class PrebiddingResults(val instances: List<InstanceResult>)

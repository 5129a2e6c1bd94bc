/*
 * Outcome of one client bid request: its BidRequestInfo, either an InstanceError or a ClientBid,
 * and the latency.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import kotlin.time.Duration

data class ClientBidResult(
    val configuration: BidRequestInfo,
    val value: Either<InstanceError, ClientBid>,
    val latency: Duration,
)

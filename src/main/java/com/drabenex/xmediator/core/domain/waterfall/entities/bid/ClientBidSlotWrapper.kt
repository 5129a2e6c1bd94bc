package com.drabenex.xmediator.core.domain.waterfall.entities.bid

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork

/** A client bidding partner's slots for a placement, with its started bidder network and how long the start took (ms). */
data class ClientBidSlotWrapper(
    val bidSlots: List<BidSlot>,
    val partner: NetworkConfig,
    val bidderNetwork: ClientBidderNetwork,
    val initTime: Long,
)

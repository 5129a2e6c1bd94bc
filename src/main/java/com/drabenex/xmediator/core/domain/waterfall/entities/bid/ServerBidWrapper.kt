package com.drabenex.xmediator.core.domain.waterfall.entities.bid

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork

/** A server bidding partner whose network is started: its config, its bidder network and how long the start took (ms). */
data class ServerBidWrapper(
    val partner: NetworkConfig,
    val serverBidderNetwork: ServerBidderNetwork,
    val initTime: Long,
)

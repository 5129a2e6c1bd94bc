package com.drabenex.xmediator.core.domain.initialization.entities

/** The creative kind of a bid slot, as the server names it. */
enum class BidType(val value: String) {
    MRAID("mraid"),
    VAST("vast")
}

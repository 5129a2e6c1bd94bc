package com.drabenex.xmediator.core.domain.waterfall.entities.result

/** Where an instance of a waterfall came from. */
enum class InstanceStatus {
    WATERFALL_RESULT,
    SERVER_BIDDING,
    CLIENT_BIDDING,
    ALREADY_LOADED,
}

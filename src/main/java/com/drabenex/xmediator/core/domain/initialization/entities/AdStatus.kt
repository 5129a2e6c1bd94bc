package com.drabenex.xmediator.core.domain.initialization.entities

/** Where the SDK's start stands. */
enum class AdStatus {
    NOT_ATTEMPTED,
    INITIALIZING,
    INITIALIZED,
    FAILED,
}

package com.drabenex.xmediator.core.domain.rewarded.states

/**
 * What a full-screen ad asks of its state machine. The states match on the ordinal, so the order
 * is part of the contract: Load 0, Show 1, Destroy 2, NoFill 3, RequestFailed 4, Fill 5,
 * Dismissed 6, FailedToShow 7.
 */
enum class RewardedAction {
    Load,
    Show,
    Destroy,
    NoFill,
    RequestFailed,
    Fill,
    Dismissed,
    FailedToShow,
}

package com.drabenex.xmediator.core.domain.rewarded.states

object LoadingStateMapper : RewardedState {

    // transitions keyed by the action's ordinal
    override fun nextState(action: RewardedAction) = when (action.ordinal) {
        1 -> ClosingStateMapper
        2 -> RewardedIdleState
        else -> null
    }
}

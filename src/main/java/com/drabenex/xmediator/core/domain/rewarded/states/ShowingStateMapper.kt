/*
 * Ordinals 2 through 5 lead to four different next states, and all others yield null. Because
 * ordinals follow declaration order, reordering RewardedAction's constants silently changes these
 * transitions.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

object ShowingStateMapper : RewardedState {

    // transitions keyed by the action's ordinal
    override fun nextState(action: RewardedAction) = when (action.ordinal) {
        2 -> RewardedIdleState
        3 -> RewardedShowingState
        4 -> RewardedReadyState
        5 -> LoadingStateMapper
        else -> null
    }
}

/*
 * Transition table for the machine's initial state: ordinal 0 leads to ShowingStateMapper, ordinal
 * 2 to RewardedIdleState, and anything else to null.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

object ShowStateMapper : RewardedState {

    // transitions keyed by the action's ordinal
    override fun nextState(action: RewardedAction) =
        when (action.ordinal) {
            0 -> ShowingStateMapper
            2 -> RewardedIdleState
            else -> null
        }
}

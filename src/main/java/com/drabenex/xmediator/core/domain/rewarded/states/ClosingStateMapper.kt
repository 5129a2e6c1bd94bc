/*
 * Transition table for one rewarded state: the action ordinals 2, 6 and 7 each lead to a different
 * next state, and any other ordinal yields null.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

import com.drabenex.xmediator.core.domain.StateMachine

object ClosingStateMapper : RewardedState {

    // transitions keyed by the action's ordinal
    override fun nextState(action: RewardedAction): StateMachine.State<RewardedAction>? =
        when (action.ordinal) {
            2 -> RewardedIdleState
            6 -> ReadyStateMapper
            7 -> RewardedClosedState
            else -> null
        }
}

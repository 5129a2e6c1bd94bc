/*
 * Transition table with a single exit: an action whose ordinal is 2 leads to RewardedLoadingState,
 * and every other action yields null.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

import com.drabenex.xmediator.core.domain.StateMachine

object ReadyStateMapper : RewardedState {

    // transitions keyed by the action's ordinal
    override fun nextState(action: RewardedAction): StateMachine.State<RewardedAction>? =
        when (action.ordinal) {
            2 -> RewardedLoadingState
            else -> null
        }
}

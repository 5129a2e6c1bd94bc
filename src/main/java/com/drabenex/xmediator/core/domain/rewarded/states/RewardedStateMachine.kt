/*
 * Builds the rewarded ad's StateMachine, starting in ShowStateMapper with a bypass flag read from
 * XMediatorToggles. It then attaches one of the four caller-supplied notify callbacks to specific
 * state and action pairs. Load pairs with notifyLoadErrorAlreadyUsed everywhere it is registered.
 * Show pairs with notifyShowErrorAlreadyUsed except in ShowStateMapper and ShowingStateMapper,
 * which get their own callbacks.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.utils.XMediatorToggles

class RewardedStateMachine(
    notifyLoadErrorAlreadyUsed: () -> Unit,
    notifyShowErrorAlreadyUsed: () -> Unit,
    notifyShowErrorNotRequested: () -> Unit,
    notifyShowErrorLoading: () -> Unit
) {
    /**
     * Declared before the init block, so it is already built when the callbacks are registered,
     * because Kotlin runs property initializers and init blocks in source order.
     */
    internal val machine = StateMachine<RewardedAction>(
        initialState = ShowStateMapper,
        XMediatorToggles.fullscreenByPassStateMachine
    )

    init {
        // Load is rejected in these states
        machine.addTransition(RewardedReadyState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        machine.addTransition(RewardedShowingState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        // The toggle is read only once, at construction. When it is on, LoadingStateMapper and
        // ClosingStateMapper get no Load callback, leaving six Load registrations instead of
        // eight.
        if (!XMediatorToggles.fullscreenRelaxedStateMachineEnabled) {
            machine.addTransition(LoadingStateMapper, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
            machine.addTransition(ClosingStateMapper, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        }
        machine.addTransition(ReadyStateMapper, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        machine.addTransition(RewardedClosedState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        machine.addTransition(RewardedLoadingState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        machine.addTransition(RewardedIdleState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)

        // Show is rejected in these states
        machine.addTransition(RewardedReadyState, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        machine.addTransition(RewardedShowingState, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        machine.addTransition(ReadyStateMapper, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        machine.addTransition(RewardedClosedState, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        machine.addTransition(RewardedIdleState, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        machine.addTransition(RewardedLoadingState, RewardedAction.Show, notifyShowErrorAlreadyUsed)

        // These two states get distinct Show callbacks: not requested in ShowStateMapper, and
        // loading in ShowingStateMapper.
        machine.addTransition(ShowStateMapper, RewardedAction.Show, notifyShowErrorNotRequested)
        machine.addTransition(ShowingStateMapper, RewardedAction.Show, notifyShowErrorLoading)
    }

    /**
     * Whenever machine.isEnabled is true, this returns true for any arguments, even none.
     * Otherwise it checks the current state against the given states.
     */
    fun isInAnyState(vararg states: RewardedState): Boolean = machine.isEnabled || states.contains(machine.state)
}

package com.drabenex.xmediator.core.domain.rewarded.states

import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.domain.fullscreen.NotifyLoadErrorAlreadyUsedReference
import com.drabenex.xmediator.core.utils.XMediatorToggles

class RewardedStateMachine(
    notifyLoadErrorAlreadyUsed: NotifyLoadErrorAlreadyUsedReference,
    notifyShowErrorAlreadyUsed: () -> Unit,
    notifyShowErrorNotRequested: () -> Unit,
    notifyShowErrorLoading: () -> Unit
) {
    /**
     * The machine starts in ShowStateMapper. The bypass toggle is read once here, when the machine
     * is built.
     */
    private val stateMachine = StateMachine<RewardedAction>(
        currentState = ShowStateMapper,
        XMediatorToggles.fullscreenByPassStateMachine
    )

    init {
        // Load is rejected in these states
        stateMachine.addTransition(RewardedReadyState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        stateMachine.addTransition(RewardedShowingState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        // With the relaxed toggle on, Load in LoadingStateMapper or ClosingStateMapper gets no
        // error callback here. The toggle is checked only at construction, so later changes don't
        // affect this instance.
        if (!XMediatorToggles.fullscreenRelaxedStateMachineEnabled) {
            stateMachine.addTransition(LoadingStateMapper, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
            stateMachine.addTransition(ClosingStateMapper, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        }
        stateMachine.addTransition(ReadyStateMapper, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        stateMachine.addTransition(RewardedClosedState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        stateMachine.addTransition(RewardedLoadingState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)
        stateMachine.addTransition(RewardedIdleState, RewardedAction.Load, notifyLoadErrorAlreadyUsed)

        // Show is rejected in these states
        stateMachine.addTransition(RewardedReadyState, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        stateMachine.addTransition(RewardedShowingState, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        stateMachine.addTransition(ReadyStateMapper, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        stateMachine.addTransition(RewardedClosedState, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        stateMachine.addTransition(RewardedIdleState, RewardedAction.Show, notifyShowErrorAlreadyUsed)
        stateMachine.addTransition(RewardedLoadingState, RewardedAction.Show, notifyShowErrorAlreadyUsed)

        // These two states report Show errors through their own callbacks, not
        // notifyShowErrorAlreadyUsed.
        stateMachine.addTransition(ShowStateMapper, RewardedAction.Show, notifyShowErrorNotRequested)
        stateMachine.addTransition(ShowingStateMapper, RewardedAction.Show, notifyShowErrorLoading)
    }

    /**
     * Whenever stateMachine.isEnabled is true, this returns true for any arguments, even none.
     * Otherwise it checks the current state against the given states.
     */
    fun isInAnyState(vararg states: RewardedState): Boolean = stateMachine.isEnabled || states.contains(stateMachine.state)
}

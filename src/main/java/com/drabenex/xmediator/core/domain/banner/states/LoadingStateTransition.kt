/*
 * Loading state: Load moves to the cancellable loading state, Show goes to already-used, and every
 * other action, including load outcomes, yields no next state.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine

internal object LoadingStateTransition : StateMachine.State<BannerAction> {

    override fun nextState(action: BannerAction): StateMachine.State<BannerAction>? {
        return when (action) {
            BannerAction.Load -> CancellableLoadingTransition
            BannerAction.Show -> AlreadyUsedState
            else -> null
        }
    }
}

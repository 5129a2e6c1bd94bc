/*
 * Starting state of the banner machine: Load moves to the cancellable idle state, Show goes to
 * already-used, and any other action yields no next state.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine

internal object IdleStateTransition : StateMachine.State<BannerAction> {

    override fun nextState(action: BannerAction): StateMachine.State<BannerAction>? {
        return when (action) {
            BannerAction.Load -> CancellableIdleTransition
            BannerAction.Show -> AlreadyUsedState
            else -> null
        }
    }
}

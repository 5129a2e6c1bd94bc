/*
 * Idle state reached after a Load from idle. A repeated Load yields no next state when the
 * cancelling toggle is on, and stays here otherwise. Show leads to the already-used state, and the
 * remaining actions return to idle or start loading.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal object CancellableIdleTransition : StateMachine.State<BannerAction> {

    override fun nextState(action: BannerAction): StateMachine.State<BannerAction>? {
        return when (action) {
            BannerAction.Load -> when {
                XMediatorToggles.bannerRequestCancellingFixEnabled -> null
                else -> CancellableIdleTransition
            }

            BannerAction.Show -> AlreadyUsedState
            // Destroy or a load outcome returns to idle; LoadStart moves to loading.
            BannerAction.Destroy, BannerAction.LoadSucceed,
            BannerAction.Fill, BannerAction.NoFill, BannerAction.RequestFailed,
            -> IdleStateTransition
            BannerAction.LoadStart -> LoadingStateTransition
        }
    }
}

/*
 * Loading state reached when a Load arrives during loading. A further Load yields no next state
 * when the cancelling toggle is on, and stays here otherwise. Show leads to the already-used
 * state.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal object CancellableLoadingTransition : StateMachine.State<BannerAction> {

    override fun nextState(action: BannerAction): StateMachine.State<BannerAction>? {
        return when (action) {
            BannerAction.Load -> when {
                XMediatorToggles.bannerRequestCancellingFixEnabled -> null
                else -> CancellableLoadingTransition
            }

            BannerAction.Show -> AlreadyUsedState
            // Destroy, LoadStart and the load outcomes all go back to loading, unlike the idle variant.
            BannerAction.Destroy, BannerAction.LoadStart,
            BannerAction.LoadSucceed, BannerAction.Fill, BannerAction.NoFill, BannerAction.RequestFailed,
            -> LoadingStateTransition
        }
    }
}

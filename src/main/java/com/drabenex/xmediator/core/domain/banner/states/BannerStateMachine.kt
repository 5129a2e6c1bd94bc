/*
 * Builds a banner state machine that starts idle, with isEnabled set to false, where a Load in the
 * already-used state invokes the supplied load-error callback.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine

internal class BannerStateMachine(
    notifyLoadErrorAlreadyUsed: () -> Unit,
) {
    val machine = StateMachine<BannerAction>(IdleStateTransition, isEnabled = false).apply {
        addTransition(AlreadyUsedState, BannerAction.Load) {
            notifyLoadErrorAlreadyUsed()
        }
    }
}

package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine

/**
 * A banner that was shown is used up: no action leads out of this state.
 */
internal object AlreadyUsedState : StateMachine.State<BannerAction>

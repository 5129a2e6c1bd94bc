/*
 * Closed state as a data-free singleton of the RewardedState type.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

object RewardedClosedState : RewardedState

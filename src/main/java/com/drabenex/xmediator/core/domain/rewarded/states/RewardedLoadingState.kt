/*
 * Loading state, kept as one shared object with no fields.
 */
package com.drabenex.xmediator.core.domain.rewarded.states

object RewardedLoadingState : RewardedState

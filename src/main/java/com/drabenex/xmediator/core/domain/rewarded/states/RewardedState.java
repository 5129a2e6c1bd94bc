/*
 * Marks rewarded states as StateMachine.State values driven by RewardedAction.
 */
package com.drabenex.xmediator.core.domain.rewarded.states;

import com.drabenex.xmediator.core.domain.StateMachine;

public interface RewardedState extends StateMachine.State<RewardedAction> {}

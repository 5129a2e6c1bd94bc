/*
 * Fieldless RewardedState reached through INSTANCE; only its class tells it apart from other
 * states.
 */
package com.drabenex.xmediator.core.domain.rewarded.states;

import org.jetbrains.annotations.NotNull;

public final class RewardedLoadingState implements RewardedState {
    @NotNull
    public static final RewardedLoadingState INSTANCE = new RewardedLoadingState();
}

/*
 * Fieldless RewardedState shared through INSTANCE; only its class tells it apart from other
 * states.
 */
package com.drabenex.xmediator.core.domain.rewarded.states;

import org.jetbrains.annotations.NotNull;

public final class RewardedShowingState implements RewardedState {
    @NotNull
    public static final RewardedShowingState INSTANCE = new RewardedShowingState();
}

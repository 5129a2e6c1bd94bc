/*
 * Stateless RewardedState with one shared INSTANCE; it is compared by identity or type, since
 * equals is not overridden.
 */
package com.drabenex.xmediator.core.domain.rewarded.states;

import org.jetbrains.annotations.NotNull;

public final class RewardedReadyState implements RewardedState {
    @NotNull
    public static final RewardedReadyState INSTANCE = new RewardedReadyState();
}

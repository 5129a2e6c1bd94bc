/*
 * Stateless RewardedState with one shared INSTANCE; it has no equals override, so identity or type
 * distinguishes it.
 */
package com.drabenex.xmediator.core.domain.rewarded.states;

import org.jetbrains.annotations.NotNull;

public final class RewardedIdleState implements RewardedState {
    @NotNull
    public static final RewardedIdleState INSTANCE = new RewardedIdleState();
}

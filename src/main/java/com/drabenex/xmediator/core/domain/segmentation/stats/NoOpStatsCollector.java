/*
 * A StatsCollector that keeps nothing: getSnapshot always returns null and flush completes at once
 * with Unit.INSTANCE, never using its continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import kotlin.Unit;

import oi.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpStatsCollector implements StatsCollector {

    @Nullable
    @Override
    public final BehavioralReports getSnapshot() {
        return null;
    }

    @Nullable
    @Override
    public final Object flush(@NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

}

/*
 * Contract for a stats source: flush takes a continuation and completes with Unit, and getSnapshot
 * returns BehavioralReports or null.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import kotlin.Unit;

import oi.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatsCollector {

    @Nullable
    Object flush(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    BehavioralReports getSnapshot();
}

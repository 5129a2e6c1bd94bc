/*
 * Per-session storage contract: record a session start, add per-ad-type durations and eCPM values
 * for a SessionInfo, read stats for one session id or in total, and aggregate over a time range.
 * Every method except endSession takes a continuation and returns a nullable Object.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository;

import com.drabenex.xmediator.core.domain.initialization.session.SessionInfo;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qi.ContinuationImpl;

public interface SegmentationStatsStorage {

    @Nullable
    Object recordSessionStart(@NotNull SessionInfo sessionInfo, @NotNull ContinuationImpl continuation);

    @Nullable
    Object recordDuration(@NotNull SessionInfo sessionInfo, @NotNull AdType adType, long duration, @NotNull ContinuationImpl continuation);

    @Nullable
    Object recordEcpm(@NotNull SessionInfo sessionInfo, @NotNull AdType adType, float ecpm, @NotNull ContinuationImpl continuation);

    @Nullable
    Object getSessionStats(@NotNull String sessionId, @NotNull ContinuationImpl continuation);

    @Nullable
    Object getTotalStats(@NotNull ContinuationImpl continuation);

    /**
     * endSession takes no continuation and hands back Unit or null directly.
     */
    @Nullable
    Unit endSession(@NotNull SessionInfo sessionInfo);

    @Nullable
    Object getAggregatedStats(long startTime, long endTime, @NotNull ContinuationImpl continuation);
}

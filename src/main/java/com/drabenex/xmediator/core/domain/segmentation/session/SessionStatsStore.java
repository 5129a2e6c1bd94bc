/*
 * Read side of session statistics: configuration for a request, configuration for one session id,
 * and aggregated stats between a start and end time, each returned as a nullable Object.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qi.ContinuationImpl;

public interface SessionStatsStore {
    @Nullable
    Object getConfiguration(@NotNull SessionConfigRequest request);

    @Nullable
    Object getSessionConfiguration(@NotNull String sessionId, @NotNull SessionConfigRequest request);

    @Nullable
    Object getAggregatedStats(long startTime, long endTime, @NotNull ContinuationImpl continuation);
}

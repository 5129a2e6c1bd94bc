/*
 * Contract for the session service: on top of the lookups from SessionStatsStore it adds start,
 * per-ad-type eCPM and duration tracking, and saving a SegmentationSessionConfig. Results come
 * back as a nullable Object alongside a continuation argument, the shape Kotlin suspend functions
 * take.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig;
import com.drabenex.xmediator.core.domain.tracking.TrackCloseSessionCoroutine;
import com.drabenex.xmediator.core.domain.tracking.TrackImpressionSessionCoroutine;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qi.ContinuationImpl;

public interface SegmentationSessionService extends SessionStatsStore {

    void start();

    @Nullable
    Object trackEcpm(@NotNull AdType adType, float ecpm, @NotNull TrackImpressionSessionCoroutine continuation);

    @Nullable
    Object trackDuration(@NotNull AdType adType, long duration, @NotNull TrackCloseSessionCoroutine continuation);

    @Nullable
    Object updateStats(@NotNull SegmentationSessionConfig stats, @NotNull ContinuationImpl continuation);
}

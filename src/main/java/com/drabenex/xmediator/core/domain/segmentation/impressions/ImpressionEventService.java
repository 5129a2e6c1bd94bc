/*
 * Contract for storing impression events and, through ImpressionStatsReader, for reading totals,
 * averages and counts over them. The interface adds three writes: one on initialization, one when
 * an impression is recorded, and one that later sets that impression's duration. Results are
 * returned as Object, in the suspend-function style. Implementations in this document include
 * EmptyImpressionEventService, which stores nothing.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions;

import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy;
import com.drabenex.xmediator.core.domain.tracking.TrackCloseImpressionCoroutine;
import com.drabenex.xmediator.core.domain.tracking.TrackImpressionCoroutine;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Service responsible for tracking ad impressions and their analytics.
 */
public interface ImpressionEventService extends ImpressionStatsReader {

    /**
     * Called with the retry policy taken from initialization; the continuation receives Unit when
     * the call completes.
     */
    @Nullable
    Object recordInitialization(@NotNull RetryPolicy retryPolicy, @NotNull Continuation<? super Unit> continuation);

    /**
     * Takes a TrackImpressionCoroutine rather than a plain Continuation; placementId is the only
     * nullable argument.
     */
    @Nullable
    Object recordImpression(@NotNull String sessionId, @NotNull String adSpace, @NotNull AdType adType,
                            float ecpm, @Nullable String placementId, @NotNull TrackImpressionCoroutine trackingCoroutine);

    /**
     * Sets the duration, in milliseconds, of an impression that was already recorded, found by its
     * id.
     */
    @Nullable
    Object updateDuration(@NotNull String impressionId, long durationMs, @NotNull TrackCloseImpressionCoroutine trackCloseCoroutine);
}

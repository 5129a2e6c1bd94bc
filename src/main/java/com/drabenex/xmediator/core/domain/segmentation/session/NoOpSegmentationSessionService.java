/*
 * A SegmentationSessionService that records and returns nothing: start is empty, the three getters
 * return null, and the tracking and update calls return Unit.INSTANCE at once. No method reads its
 * arguments or touches the continuation it is given, so callers get an immediate result and never
 * wait on it.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig;
import com.drabenex.xmediator.core.domain.tracking.TrackCloseSessionCoroutine;
import com.drabenex.xmediator.core.domain.tracking.TrackImpressionSessionCoroutine;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qi.ContinuationImpl;

public final class NoOpSegmentationSessionService implements SegmentationSessionService {

    @Override
    public final void start() {}

    @Nullable
    @Override
    public final Object getConfiguration(@NotNull SessionConfigRequest request) {
        return null;
    }

    @Nullable
    @Override
     public final Object getSessionConfiguration(@NotNull String sessionId, @NotNull SessionConfigRequest request) {
        return null;
    }

    /**
     * Returns the shared Unit.INSTANCE directly, so a caller treating the result as finished work
     * gets a value and not null; adType and ecpm are dropped, as is the duration in trackDuration
     * below.
     */
    @Nullable
    @Override
    public final Object trackEcpm(@NotNull AdType adType, float ecpm, @NotNull TrackImpressionSessionCoroutine continuation) {
        return Unit.INSTANCE;
    }

    @Nullable
    @Override
    public final Object trackDuration(@NotNull AdType adType, long duration, @NotNull TrackCloseSessionCoroutine continuation) {
        return Unit.INSTANCE;
    }

    @Nullable
    @Override
    public final Object getAggregatedStats(long startTime, long endTime, @NotNull ContinuationImpl continuation) {
        return null;
    }

    @Nullable
    @Override
    public final Object updateStats(@NotNull SegmentationSessionConfig stats, @NotNull ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }
}

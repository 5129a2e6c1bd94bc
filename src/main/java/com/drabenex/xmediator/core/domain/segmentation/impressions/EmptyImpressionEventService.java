/*
 * Stands in for ImpressionEventService where nothing should be stored. Each statistic returns its
 * zero at once as a boxed value, and never through the continuation, so a caller gets a value and
 * never a suspension. Each write returns Unit.INSTANCE and ignores all of its arguments. The boxed
 * types are not all the same: ecpm sums and averages and the duration average are Double, the
 * count is Integer, and the duration sum is Long.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions;

import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy;
import com.drabenex.xmediator.core.domain.tracking.TrackCloseImpressionCoroutine;
import com.drabenex.xmediator.core.domain.tracking.TrackImpressionCoroutine;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of [ImpressionEventService] that records nothing. All write operations are
 * no-ops; read operations return zero values.
 */
public final class EmptyImpressionEventService implements ImpressionEventService {
    @Override
    @Nullable
    public final Object averageDuration(@NotNull LinkedHashSet impressions, @NotNull Continuation continuation) {
        // Returns 0.0 whatever set is passed, even a non-empty one, so callers cannot tell "no
        // data" from a true zero average.
        return new Double(0.0);
    }

    @Override
    @Nullable
    public final Object averageEcpm(@NotNull LinkedHashSet impressions, @NotNull Continuation continuation) {
        return new Double(0.0);
    }

    @Override
    @Nullable
    public final Object countImpressions(@NotNull LinkedHashSet impressions, @NotNull Continuation continuation) {
        // Boxed as Integer, unlike the other statistics, so a caller that casts the result must
        // expect Integer here.
        return new Integer(0);
    }

    @Override
    @Nullable
    public final Object recordImpression(@NotNull String sessionId, @NotNull String adSpace, @NotNull AdType adType,
                                   float ecpm, @Nullable String placementId,
                                   @NotNull TrackImpressionCoroutine trackingCoroutine) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object recordInitialization(@NotNull RetryPolicy retryPolicy,
                                       @NotNull Continuation<? super Unit> continuation) {
        // The retry policy is not read, so no setting in it changes anything here.
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object sumDuration(@NotNull LinkedHashSet impressions, @NotNull Continuation continuation) {
        // Boxed as Long 0L, not Double, matching the integer type of a duration total.
        return new Long(0L);
    }

    @Override
    @Nullable
    public final Object sumEcpm(@NotNull LinkedHashSet impressions, @NotNull Continuation continuation) {
        return new Double(0.0);
    }

    @Override
    @Nullable
    public final Object updateDuration(@NotNull String impressionId, long duration,
                                 @NotNull TrackCloseImpressionCoroutine trackCloseCoroutine) {
        // The impression id and duration are discarded, so an update of an id that was never
        // recorded passes without error, like any other.
        return Unit.INSTANCE;
    }
}

/*
 * Read-only statistics over stored impressions. Each method takes a set of ad spaces and a
 * continuation. It returns either a boxed number or a suspension marker, so callers must handle
 * both.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions;

import java.util.LinkedHashSet;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Read-only view of impression analytics.
 */
public interface ImpressionStatsReader {
    /**
     * The set is a raw LinkedHashSet, so its element type is not checked; the continuation is also
     * raw.
     */
    @Nullable
    Object averageDuration(@NotNull LinkedHashSet adSpaces, @NotNull Continuation continuation);

    @Nullable
    Object averageEcpm(@NotNull LinkedHashSet adSpaces, @NotNull Continuation continuation);

    /**
     * The count is returned boxed, as Object, like the other results, and not as a primitive int.
     */
    @Nullable
    Object countImpressions(@NotNull LinkedHashSet adSpaces, @NotNull Continuation continuation);

    @Nullable
    Object sumDuration(@NotNull LinkedHashSet adSpaces, @NotNull Continuation continuation);

    @Nullable
    Object sumEcpm(@NotNull LinkedHashSet adSpaces, @NotNull Continuation continuation);
}

/*
 * Persistence contract for the session configuration: saveStats writes a SegmentationSessionConfig
 * and getConfiguration reads it back, both taking a continuation and returning a nullable Object.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository;

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qi.ContinuationImpl;

public interface StatsRepository {

    @Nullable
    Object saveStats(@NotNull SegmentationSessionConfig stats, @NotNull ContinuationImpl continuation);

    @Nullable
    Object getConfiguration(@NotNull ContinuationImpl continuation);
}

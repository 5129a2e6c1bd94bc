/*
 * Declares the suspendable waterfall operations: initialization, and bid requests for a placement,
 * made either with a waterfall response already received or from the placement id alone.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.initialization.SetupInitConfigurationsContinuation;
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto;

import continuations.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallActions {

    /**
     * Each method returns its result or a suspension marker, per the Kotlin suspend convention.
     */
    @Nullable
    Object initialize(@NotNull SetupInitConfigurationsContinuation continuation);

    @Nullable
    Object requestBid(@NotNull String placementId, @NotNull WaterfallResponseDto response, @NotNull ContinuationImpl continuation);

    @Nullable
    Object requestBidForPlacement(@NotNull String placementId, @NotNull ContinuationImpl continuation);
}

/*
 * Declares a tracker that judges a banner's viewability against a threshold and exposes its
 * being-shown flow.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlinx.coroutines.flow.n2_2;

import org.jetbrains.annotations.NotNull;

public interface BannerViewabilityTracker {
    @NotNull
    ViewabilityResult evaluateViewability(@NotNull ViewabilityThreshold threshold);

    @NotNull
    n2_2 getBeingShownFlow();
}

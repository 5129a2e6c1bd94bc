/*
 * Declares adaptive banner height lookups, one keyed by width in dp and one by a nullable index.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.Nullable;

public interface BannerHeightCalculator {
    int getAdaptiveHeight(int widthDp);

    int getAdaptiveHeight(@Nullable Integer index);
}

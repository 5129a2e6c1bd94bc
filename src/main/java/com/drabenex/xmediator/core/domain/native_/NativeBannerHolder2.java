/*
 * Mutable box for one nullable BannerViewabilityLayout, which stays null until some code assigns
 * banner.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.domain.banner.BannerViewabilityLayout;

import org.jetbrains.annotations.Nullable;

public final class NativeBannerHolder2 {
    @Nullable
    public BannerViewabilityLayout banner;
}

/*
 * Captures a banner, its waterfall load result, the adapter, the shown view and a millisecond
 * time. On invoke it passes all five, in that order, to Banner.renderText and returns the result;
 * there is only one branch.
 */
package com.drabenex.xmediator.core.api;

import android.view.View;

import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;

import kotlin.jvm.functions.Function0;

public final class BannerImpressionSupplier implements Function0 {
    public final InternalLoadResult waterfallResult;
    public final BannerAdapter bannerAdapter;
    public final Banner banner;
    public final View view;
    /**
     * Fixed at construction, so the text reflects the time passed in rather than the moment invoke
     * runs.
     */
    public final long timeMillis;

    public BannerImpressionSupplier(Banner banner, InternalLoadResult waterfallResult,
                                    BannerAdapter bannerAdapter, View view, long timeMillis) {
        this.banner = banner;
        this.waterfallResult = waterfallResult;
        this.bannerAdapter = bannerAdapter;
        this.view = view;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke() {
        Banner banner = this.banner;
        InternalLoadResult waterfallResult = this.waterfallResult;
        BannerAdapter bannerAdapter = this.bannerAdapter;
        View view = this.view;
        long timeMillis = this.timeMillis;
        return Banner.renderText(banner, waterfallResult, bannerAdapter, view, timeMillis);
    }
}

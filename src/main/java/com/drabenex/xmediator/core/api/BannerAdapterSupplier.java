/*
 * Defers describing a BannerAdapter until invoke runs. Index 0 uses Banner.adapterText, and every
 * other index, negative ones included, uses Banner.adapterDetailText; each gets the stored adapter
 * unchanged.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.banner.BannerAdapter;

import kotlin.jvm.functions.Function0;

public final class BannerAdapterSupplier implements Function0 {
    public final int index;
    public final BannerAdapter bannerAdapter;

    public BannerAdapterSupplier(BannerAdapter bannerAdapter, int index) {
        this.index = index;
        this.bannerAdapter = bannerAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Banner.adapterText(this.bannerAdapter);
            default:
                return Banner.adapterDetailText(this.bannerAdapter);
        }
    }
}

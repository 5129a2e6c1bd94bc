/*
 * Defers describing a Banner until invoke runs: index 0 gives stateText, 1 detailText, 2 infoText,
 * and any other value summaryText, each called with the stored banner.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

public final class BannerSupplier implements Function0 {
    public final int index;
    public final Banner banner;

    public BannerSupplier(Banner banner, int index) {
        this.index = index;
        this.banner = banner;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Banner.stateText(this.banner);
            case 1:
                return Banner.detailText(this.banner);
            case 2:
                return Banner.infoText(this.banner);
            default:
                return Banner.summaryText(this.banner);
        }
    }
}

/*
 * Maps a banner width in dp to an adaptive banner height, and returns 0 when the AdMob adaptive
 * toggle is off.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

public final class AdMobAdaptiveBannerHeight implements AdaptiveBannerHeight {
    @Override
    public final int getAdaptiveHeight(int widthDp) {
        if (!XMediatorToggles.INSTANCE.isAdMobAdaptiveBannerEnabled()) {
            return 0;
        }
        // Above 655 dp the height scales with the 728x90 ratio, so 800 dp gives round(800/728*90)
        // = 99.
        if (widthDp > 655) {
            return Math.round((widthDp / 728.0f) * 90.0f);
        }
        if (widthDp > 632) {
            return 81;
        }
        if (widthDp > 526) {
            return Math.round((widthDp / 468.0f) * 60.0f);
        }
        if (widthDp > 432) {
            return 68;
        }
        // At 432 dp or less the 320x50 ratio applies, so 360 dp gives round(56.25) = 56.
        return Math.round((widthDp / 320.0f) * 50.0f);
    }
}

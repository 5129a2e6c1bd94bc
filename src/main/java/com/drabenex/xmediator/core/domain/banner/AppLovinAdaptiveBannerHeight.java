/*
 * Converts a banner width in dp to an adaptive height by dividing it by a factor for its width
 * band, and returns 0 when the AppLovin adaptive toggle is off.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

public final class AppLovinAdaptiveBannerHeight implements AdaptiveBannerHeight {
    @Override
    public final int getAdaptiveHeight(int widthDp) {
        if (!XMediatorToggles.INSTANCE.isAppLovinAdaptiveBannerEnabled()) {
            return 0;
        }
        if (widthDp >= 600) {
            return Math.round(((float) widthDp) / 8.088889f);
        }
        if (widthDp > 450) {
            return Math.round(((float) widthDp) / 7.8f);
        }
        // At 450 dp or less the width is divided by 6.4, so 320 dp gives 50.
        return Math.round(((float) widthDp) / 6.4f);
    }
}

/*
 * Defers building a ShowHandler event message for a network impression, a show, a click or a
 * failed show, chosen by case number.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import kotlin.jvm.functions.Function0;

public final class FullscreenCacheSupplier implements Function0 {
    public final int caseId;
    public final FullscreenAd2.ShowHandler showHandler;

    public FullscreenCacheSupplier(FullscreenAd2.ShowHandler showHandler, int i) {
        this.caseId = i;
        this.showHandler = showHandler;
    }

    @Override
    public final Object invoke() {
        // Any number other than 0, 1 or 2 falls through to the failed-to-show message, so an
        // out-of-range case number never throws here.
        switch (this.caseId) {
            case 0:
                return FullscreenAd2.ShowHandler.describeNetworkImpression(this.showHandler);
            case 1:
                return FullscreenAd2.ShowHandler.describeShowed(this.showHandler);
            case 2:
                return FullscreenAd2.ShowHandler.describeClicked(this.showHandler);
            default:
                return FullscreenAd2.ShowHandler.describeFailedToShow(this.showHandler);
        }
    }
}

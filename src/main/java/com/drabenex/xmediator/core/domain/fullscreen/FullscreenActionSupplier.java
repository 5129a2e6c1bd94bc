/*
 * Defers building one of eight FullscreenAd2 messages about destroy, load and show situations,
 * with the case number fixed at construction picking which one.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import kotlin.jvm.functions.Function0;

public final class FullscreenActionSupplier implements Function0 {
    public final int caseId;
    public final FullscreenAd2 fullscreen;

    public FullscreenActionSupplier(FullscreenAd2 fullscreenAd2, int i) {
        this.caseId = i;
        this.fullscreen = fullscreenAd2;
    }

    @Override
    public final Object invoke() {
        // Cases 3 to 5 call the failShow variants for an already used, not requested or still
        // loading ad. Any number outside 0 to 6 reports a load on an already used ad.
        switch (this.caseId) {
            case 0:
                return FullscreenAd2.describeDestroy(this.fullscreen);
            case 1:
                return FullscreenAd2.describeLoadCall(this.fullscreen);
            case 2:
                return FullscreenAd2.describeDestroyCall(this.fullscreen);
            case 3:
                return FullscreenAd2.failShowAlreadyUsed(this.fullscreen);
            case 4:
                return FullscreenAd2.failShowNotRequested(this.fullscreen);
            case 5:
                return FullscreenAd2.failShowLoading(this.fullscreen);
            case 6:
                return FullscreenAd2.describeCreated(this.fullscreen);
            default:
                return FullscreenAd2.describeLoadAlreadyUsed(this.fullscreen);
        }
    }
}

/*
 * Packs a NativeAd and an integer kind into a Function0 whose invoke returns the value of one
 * static helper, chosen by kind.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.jvm.functions.Function0;

public final class NativeAdActionTask implements Function0 {
    public final int kind;
    public final NativeAd ad;

    public NativeAdActionTask(NativeAd nativeAd, int kind) {
        this.kind = kind;
        this.ad = nativeAd;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched exactly; any other kind, such as 2 or -1, falls through to
        // autorefreshSuccessLogMessage.
        return switch (kind) {
            case 0 -> NativeAd.destroyMessage(ad);
            case 1 -> NativeAutorefreshManager.loadingAutorefreshLogMessage(ad);
            default -> NativeAutorefreshManager.autorefreshSuccessLogMessage(ad);
        };
    }
}

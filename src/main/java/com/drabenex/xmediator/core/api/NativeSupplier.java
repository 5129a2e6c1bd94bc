/*
 * Defers describing a Native ad until invoke runs: index 0 gives stateText, 1 detailText, and
 * every other value summaryText, each called with the stored ad.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

public final class NativeSupplier implements Function0 {
    public final int index;
    public final Native nativeAd;

    public NativeSupplier(Native nativeAd, int index) {
        this.index = index;
        this.nativeAd = nativeAd;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Native.stateText(this.nativeAd);
            case 1:
                return Native.detailText(this.nativeAd);
            default:
                return Native.summaryText(this.nativeAd);
        }
    }
}

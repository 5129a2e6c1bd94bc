/*
 * Packs a NativeAd, the NativeView it was shown in and an Either.Success result into a Function0.
 * Its invoke returns NativeAd.showSuccessMessage for kind 0 and reshowSuccessMessage otherwise.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.jvm.functions.Function0;

public final class NativeAdRenderTask implements Function0 {
    public final int kind;
    public final NativeAd ad;
    public final NativeView view;
    public final Either.Success success;

    public NativeAdRenderTask(NativeAd nativeAd, NativeView nativeView, Either.Success success, int kind) {
        this.kind = kind;
        this.ad = nativeAd;
        this.view = nativeView;
        this.success = success;
    }

    @Override
    public final Object invoke() {
        // Any kind but 0, negative values included, selects the reshow helper; both branches get
        // the three captured values unchanged.
        return switch (kind) {
            case 0 -> NativeAd.showSuccessMessage(ad, view, success);
            default -> NativeAd.reshowSuccessMessage(ad, view, success);
        };
    }
}

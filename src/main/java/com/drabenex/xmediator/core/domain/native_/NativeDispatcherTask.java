/*
 * Wraps a NativeAdShowListener and an integer kind as a Function0 whose invoke returns one of the
 * listener's static message helpers.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.jvm.functions.Function0;

public final class NativeDispatcherTask implements Function0 {
    public final int kind;
    public final NativeAdShowListener target;

    public NativeDispatcherTask(NativeAdShowListener nativeAdShowListener, int kind) {
        this.kind = kind;
        this.target = nativeAdShowListener;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects clickedLogMessage; any other value, such as 1 or 5, selects
        // networkImpressionLogMessage.
        return switch (kind) {
            case 0 -> NativeAdShowListener.clickedLogMessage(target);
            default -> NativeAdShowListener.networkImpressionLogMessage(target);
        };
    }
}

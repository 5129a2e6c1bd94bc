/*
 * Binds a NativeAutorefreshManager to an integer kind as a Function0, so a deferred call can run
 * one of two static helpers on that manager.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.jvm.functions.Function0;

public final class NativeAutorefreshTask implements Function0 {
    public final int kind;
    public final NativeAutorefreshManager manager;

    public NativeAutorefreshTask(NativeAutorefreshManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        // Kind 0 runs onRefreshTimerElapsed; every other value runs createAndLoadAd, and invoke
        // returns whatever that helper returns.
        return switch (kind) {
            case 0 -> NativeAutorefreshManager.onRefreshTimerElapsed(manager);
            default -> NativeAutorefreshManager.createAndLoadAd(manager);
        };
    }
}

/*
 * Carries a duration value and a selector so that message text from WaterfallResolverExtraTime is
 * produced only on invoke. Selector 0 returns extraTimeMessage. Any other value returns
 * timeoutMessage from the nested ExtraTimeTimeout.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import kotlin.jvm.functions.Function0;

public final class AdapterActionInvoker implements Function0 {
    public final int selector;
    public final gj.d duration;

    public AdapterActionInvoker(gj.d duration, int selector) {
        this.selector = selector;
        this.duration = duration;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return WaterfallResolverExtraTime.extraTimeMessage(this.duration);
            default:
                return WaterfallResolverExtraTime.ExtraTimeTimeout.timeoutMessage(this.duration);
        }
    }
}

/*
 * Adapts a PrebidActions instance and a network config into a no-argument Kotlin function. One of
 * three static PrebidActions callbacks can then be handed over and run later through invoke.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid;

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig;

import kotlin.jvm.functions.Function0;

public final class ServerBidResultThunk implements Function0 {
    public final int variant;
    public final PrebidActions resolver;
    public final NetworkConfig bidSlot;

    public ServerBidResultThunk(PrebidActions resolver, NetworkConfig bidSlot, int variant) {
        this.variant = variant;
        this.resolver = resolver;
        this.bidSlot = bidSlot;
    }

    // The variant picks which resolver callback this instance stands for.
    @Override
    public final Object invoke() {
        // 0 picks valueFor and 1 picks alternateValueFor; any other value, including negatives,
        // picks fallbackValueFor.
        switch (variant) {
            case 0:
                return PrebidActions.valueFor(this.resolver, this.bidSlot);
            case 1:
                return PrebidActions.alternateValueFor(this.resolver, this.bidSlot);
            default:
                return PrebidActions.fallbackValueFor(this.resolver, this.bidSlot);
        }
    }
}

/*
 * Wraps a resolver and a network config as a no-argument Kotlin function. This lets either of two
 * ClientBidResolver static callbacks be passed where a Function0 is expected, deferring the call
 * until invoke.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid;

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig;

import kotlin.jvm.functions.Function0;

public final class ClientBidResultThunk implements Function0 {
    public final int variant;
    public final ClientBidResolver resolver;
    public final NetworkConfig bidSlot;

    public ClientBidResultThunk(ClientBidResolver resolver, NetworkConfig bidSlot, int variant) {
        this.variant = variant;
        this.resolver = resolver;
        this.bidSlot = bidSlot;
    }

    // The variant picks which resolver callback this instance stands for.
    @Override
    public final Object invoke() {
        // Only 0 selects valueFor; every other variant, negative ones included, falls through to
        // alternateValueFor.
        switch (variant) {
            case 0:
                return ClientBidResolver.valueFor(this.resolver, this.bidSlot);
            default:
                return ClientBidResolver.alternateValueFor(this.resolver, this.bidSlot);
        }
    }
}

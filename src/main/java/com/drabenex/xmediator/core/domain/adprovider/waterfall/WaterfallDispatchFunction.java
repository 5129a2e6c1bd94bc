/*
 * Wraps a resolver and a message function into a no-argument function that hands both to the
 * resolver's debug or info formatter, chosen by id.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import kotlin.jvm.functions.Function0;

// Runs one of two lambda bodies, chosen by id.
public final class WaterfallDispatchFunction implements Function0 {
    /**
     * 0 selects formatDebugLog, and every other value, for example 1, selects formatInfoLog.
     */
    public final int id;
    public final WaterfallInstanceResolver resolver;
    /**
     * Handed on unevaluated: this class never calls the inner function itself.
     */
    public final Function0 function;

    public WaterfallDispatchFunction(WaterfallInstanceResolver resolver, Function0 function, int id) {
        this.id = id;
        this.resolver = resolver;
        this.function = function;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return WaterfallInstanceResolver.formatDebugLog(this.resolver, this.function);
            default:
                return WaterfallInstanceResolver.formatInfoLog(this.resolver, this.function);
        }
    }
}

/*
 * Binds a ResolveWaterfall and a Waterfall into a no-argument function that returns either a
 * starting message or a formatted instance list, chosen by id.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;

import kotlin.jvm.functions.Function0;

// Runs one of two lambda bodies, chosen by id.
public final class WaterfallResolveFunction implements Function0 {
    /**
     * 0 gives startingWaterfallMessage, and any other id, such as 1, gives
     * formatWaterfallInstances.
     */
    public final int id;
    public final ResolveWaterfall resolveWaterfall;
    /**
     * Captured at construction, so a later call uses this waterfall even if the caller has since
     * moved on to another one.
     */
    public final Waterfall waterfall;

    public WaterfallResolveFunction(ResolveWaterfall resolveWaterfall, Waterfall waterfall, int id) {
        this.id = id;
        this.resolveWaterfall = resolveWaterfall;
        this.waterfall = waterfall;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ResolveWaterfall.startingWaterfallMessage(this.resolveWaterfall, this.waterfall);
            default:
                return ResolveWaterfall.formatWaterfallInstances(this.resolveWaterfall, this.waterfall);
        }
    }
}

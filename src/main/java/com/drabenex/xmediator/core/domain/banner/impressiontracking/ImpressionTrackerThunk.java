/*
 * Defers building a BannerViewabilityImpressionTracker log message until invoke runs, picking the
 * message from the stored index, and builds it again on every call.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import kotlin.jvm.functions.Function0;

// Supplies one of the tracker's log messages, chosen by index.
public final class ImpressionTrackerThunk implements Function0 {
    public final BannerViewabilityImpressionTracker owner;
    public ImpressionTrackerThunk(BannerViewabilityImpressionTracker o, int arity) { this.index = arity; this.owner = o; }
    
    @Override public final Object invoke() {
        // Index 0 gives the start-tracking log, and any other index gives the obstruction message.
        switch(index) {
            case 0:
                return BannerViewabilityImpressionTracker.startTrackingLog(owner);
            default:
                return BannerViewabilityImpressionTracker.obstructionMessage(owner);
        }
    }

    public final int index;
}

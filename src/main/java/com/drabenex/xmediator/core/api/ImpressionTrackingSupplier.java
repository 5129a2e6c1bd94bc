/*
 * Defers viewability text until invoke runs: index 0 passes the stored ViewabilityConfiguration to
 * BannerKt.viewabilityText, and any other index passes it to ImpressionTracker2.thresholdText.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker2;

import kotlin.jvm.functions.Function0;

public final class ImpressionTrackingSupplier implements Function0 {
    public final int index;
    /**
     * Holds a ViewabilityConfiguration, handed unchanged to whichever formatter the index selects.
     */
    public final ViewabilityConfiguration tracker;

    public ImpressionTrackingSupplier(ViewabilityConfiguration tracker, int index) {
        this.index = index;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BannerKt.viewabilityText(this.tracker);
            default:
                return ImpressionTracker2.thresholdText(this.tracker);
        }
    }
}

/*
 * Defers describing an InternalLoadResult until invoke runs, choosing both the class and the
 * wording by index. Indices 0 to 2 use Banner's formatters, 3 to 5 use WaterfallLoader's, and any
 * out-of-range index gets WaterfallLoader.loadResultSummaryText.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;

import kotlin.jvm.functions.Function0;

public final class BannerWaterfallSupplier implements Function0 {
    public final int index;
    public final InternalLoadResult waterfallResult;

    public BannerWaterfallSupplier(InternalLoadResult waterfallResult, int index) {
        this.index = index;
        this.waterfallResult = waterfallResult;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Banner.loadResultText(this.waterfallResult);
            case 1:
                return Banner.loadResultDetailText(this.waterfallResult);
            case 2:
                return Banner.loadResultSummaryText(this.waterfallResult);
            // From index 3 on, the branches switch to WaterfallLoader, with the three formatters
            // in the same order as Banner's above.
            case 3:
                return WaterfallLoader.loadResultText(this.waterfallResult);
            case 4:
                return WaterfallLoader.loadResultDetailText(this.waterfallResult);
            default:
                return WaterfallLoader.loadResultSummaryText(this.waterfallResult);
        }
    }
}

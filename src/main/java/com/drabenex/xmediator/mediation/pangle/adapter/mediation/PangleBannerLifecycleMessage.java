/*
 * Supplies a fixed banner lifecycle log string, selected by caseId, when invoked.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import kotlin.jvm.functions.Function0;

public final class PangleBannerLifecycleMessage implements Function0 {
    public final int caseId;
    public final PangleBannerAdapter adapter;

    public PangleBannerLifecycleMessage(PangleBannerAdapter pangleBannerAdapter, int caseId) {
        this.caseId = caseId;
        this.adapter = pangleBannerAdapter;
    }

    @Override
    public final Object invoke() {
        // Only 0 yields the destroy text; every other caseId, including negatives, yields the load
        // text.
        switch (this.caseId) {
            case 0:
                return "Banner: onDestroy";
            default:
                return "Banner: onLoad";
        }
    }
}

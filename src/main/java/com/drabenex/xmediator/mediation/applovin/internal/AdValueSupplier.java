/*
 * Defers reading one of two text fields of a captured MaxAdInfo until invoke() runs, so the caller
 * gets whatever the holder contains at that moment.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdValueSupplier implements Function0 {
    public final int conditionId;
    public final MaxWebViewMonitor.MaxAdInfo holder;

    public AdValueSupplier(MaxWebViewMonitor.MaxAdInfo holder, int conditionId) {
        this.conditionId = conditionId;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        MaxWebViewMonitor.MaxAdInfo maxAdInfo = this.holder;
        // Only 0 selects json, and every other case number, negative ones included, returns html.
        switch (this.conditionId) {
            case 0:
                return maxAdInfo.json;
            default:
                return maxAdInfo.html;
        }
    }
}

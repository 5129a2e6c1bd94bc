/*
 * Produces the log line for one Google native ad event when invoked. The id fixed at construction
 * picks an event label, and the adapter's buildLogMessage turns that label into the final text.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class AdEventMessage implements Function0 {
    public final int id;
    /**
     * Every label goes through this adapter's buildLogMessage, so a null adapter fails only when
     * invoke runs.
     */
    public final GoogleAdsNativeAdapter adapter;

    public AdEventMessage(GoogleAdsNativeAdapter googleAdsNativeAdapter, int i) {
        this.id = i;
        this.adapter = googleAdsNativeAdapter;
    }

    // The id selects which ad event is logged.
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return this.adapter.buildLogMessage("Clicked");
            case 1:
                return this.adapter.buildLogMessage("Ad Closed");
            case 2:
                return this.adapter.buildLogMessage("Ad Swipe Gesture Clicked");
            case 3:
                return this.adapter.buildLogMessage("Impression");
            case 4:
                return this.adapter.buildLogMessage("Ad Opened");
            case 5:
                return this.adapter.buildLogMessage("Ad Loaded");
            case 6:
                return this.adapter.buildLogMessage("Load");
            case 7:
                return this.adapter.buildLogMessage("Render");
            case 8:
                return this.adapter.buildLogMessage("Native Ad is null");
            // Id 9 and any unlisted id log "Destroy".
            default:
                return this.adapter.buildLogMessage("Destroy");
        }
    }
}

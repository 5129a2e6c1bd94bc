/*
 * Builds adapter log lines for a failed Google ad load. Id 0 describes the LoadAdError together
 * with the adapter's error context. Any other id lists the mediation waterfall taken from the
 * error's response info. Both pass through the adapter's buildLogMessage.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.functions.Function0;

public final class WaterfallLogMessage implements Function0 {
    public final int id;
    public final GoogleAdsNativeAdapter adapter;
    public final LoadAdError error;

    public WaterfallLogMessage(GoogleAdsNativeAdapter googleAdsNativeAdapter, LoadAdError loadAdError, int i) {
        this.id = i;
        this.adapter = googleAdsNativeAdapter;
        this.error = loadAdError;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                {
                    GoogleAdsNativeAdapter googleAdsNativeAdapter = this.adapter;
                    // The error context is read from the adapter when invoke runs, not when the
                    // message object is created.
                    AdErrorContext errorContext = googleAdsNativeAdapter.errorContext;
                    return googleAdsNativeAdapter.buildLogMessage("Fail to Load.  " + GoogleAdsDescriptions.describe(this.error, errorContext));
                }
            default:
                {
                    StringBuilder sb = new StringBuilder("Waterfall: ");
                    ResponseInfo responseInfo = this.error.getResponseInfo();
                    // When the error carries no response info, StringBuilder appends the null as
                    // "null", giving "Waterfall: null".
                    String message = sb.append(responseInfo != null ? GoogleAdsDescriptions.describeAdapterResponses(responseInfo) : null).toString();
                    return this.adapter.buildLogMessage(message);
                }
        }
    }
}

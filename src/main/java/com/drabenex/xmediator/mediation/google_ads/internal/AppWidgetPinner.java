/*
 * Builds an adapter log line for a native ad option setting. Id 0 reports an ad choices position
 * and any other id reports a media aspect ratio; each maps an int value to a label before
 * buildLogMessage formats it.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import helpers.ToStringHelper;

import kotlin.jvm.functions.Function0;

public final class AppWidgetPinner implements Function0 {
    public final int id;
    public final GoogleAdsNativeAdapter adapter;
    public final int value;

    /**
     * Argument order differs from field order: the second parameter is the value to label and the
     * third is the id.
     */
    public AppWidgetPinner(GoogleAdsNativeAdapter googleAdsNativeAdapter, int i, int i2) {
        this.id = i2;
        this.adapter = googleAdsNativeAdapter;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                {
                    StringBuilder sb = new StringBuilder("Set adChoicesPosition ");
                    GoogleAdsNativeAdapter googleAdsNativeAdapter = this.adapter;
                    // For example, value 2 gives "Set adChoicesPosition bottom_right". Values
                    // outside 0 to 3 fall back to ToStringHelper.concat with the "unknow_" prefix.
                    int i = this.value;
                    // Maps the ad choices position value to its label.
                    return googleAdsNativeAdapter.buildLogMessage(sb.append(i != 0
                            ? i != 1 ? i != 2 ? i != 3 ? ToStringHelper.concat(i, "unknow_") : "bottom_left" : "bottom_right"
                            : "top_right" : "top_left").toString());
                }
            default:
                {
                    StringBuilder sb = new StringBuilder("Set mediaAspectRatio ");
                    GoogleAdsNativeAdapter googleAdsNativeAdapter = this.adapter;
                    // Here 0 maps to "unknown", 1 to "any", 2 to "landscape", 3 to "portrait" and
                    // 4 to "square". Anything else uses the same concat fallback.
                    int i = this.value;
                    // Maps the media aspect ratio value to its label.
                    return googleAdsNativeAdapter.buildLogMessage(sb.append(i != 0
                            ? i != 1
                            ? i != 2 ? i != 3 ? i != 4 ? ToStringHelper.concat(i, "unknow_") : "square" : "portrait" : "landscape"
                            : "any" : "unknown").toString());
                }
        }
    }
}

/*
 * Builds LevelPlay impression log lines when invoked. Id 0 reports an unrecognised ad format, ids
 * 1 and 2 tag banner and interstitial impressions, and any other id tags a rewarded one. The last
 * three append the impression data's string form.
 */
package com.drabenex.xmediator.mediation.levelplay;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

import kotlin.jvm.functions.Function0;

public final class ImpressionLogMessage implements Function0 {
    public final int id;
    public final LevelPlayImpressionData impressionData;

    public ImpressionLogMessage(LevelPlayImpressionData levelPlayImpressionData, int i) {
        this.id = i;
        this.impressionData = levelPlayImpressionData;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        LevelPlayImpressionData levelPlayImpressionData = this.impressionData;
        switch (id) {
            case 0:
                {
                    // Touching INSTANCE makes sure LevelPlayImpressionDataHandler is initialized;
                    // only the data's ad format goes into this message.
                    LevelPlayImpressionDataHandler handler = LevelPlayImpressionDataHandler.INSTANCE;
                    return "Unknown ad type: " + levelPlayImpressionData.getAdFormat();
                }
            case 1:
                return "~Banner onAdImpression: " + levelPlayImpressionData;
            case 2:
                return "~Interstitial onAdImpression: " + levelPlayImpressionData;
            default:
                return "#Rewarded onAdImpression: " + levelPlayImpressionData;
        }
    }
}

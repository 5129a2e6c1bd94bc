/*
 * Builds interstitial lifecycle log messages from the adapter's zone id, with a case number fixed
 * at construction choosing the message. The adapter's fields are read only when invoke() runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import helpers.ToStringHelper;
import kotlin.jvm.functions.Function0;

public final class InterstitialZoneMessageSupplier implements Function0 {
    public final int conditionId;
    public final AppLovinInterstitialAdapter2 interstitial;

    public InterstitialZoneMessageSupplier(AppLovinInterstitialAdapter2 interstitial, int conditionId) {
        this.conditionId = conditionId;
        this.interstitial = interstitial;
    }

    @Override
    public final Object invoke() {
        // Both loadParams.zoneId and hasLoadedAd are read from the adapter when invoke() runs, so
        // a supplier made earlier reports the values current at logging time. Any case number
        // outside 0-7 falls to the early-release message.
        switch (this.conditionId) {
            case 0:
                return "onLoaded zoneId: " + this.interstitial.loadParams.zoneId;
            case 1:
                // Cases 1, 2 and 4 pass a prefix builder, the zone id and a fixed suffix to
                // ToStringHelper.appendAndBuild instead of using plain concatenation.
                return ToStringHelper.appendAndBuild(new StringBuilder("zoneId: "), this.interstitial.loadParams.zoneId, " was added");
            case 2:
                return ToStringHelper.appendAndBuild(new StringBuilder("zoneId: "), this.interstitial.loadParams.zoneId, " already loaded");
            case 3:
                return "onShowed zoneId: " + this.interstitial.loadParams.zoneId;
            case 4:
                return ToStringHelper.appendAndBuild(new StringBuilder("ShowFailed zoneId: "), this.interstitial.loadParams.zoneId, " NO_LONGER_AVAILABLE");
            case 5:
                // Case 5 is the only one that also reports the adapter's hasLoadedAd value,
                // labelled wasAdded.
                return "onDestroy zoneId: " + this.interstitial.loadParams.zoneId + " wasAdded: " + this.interstitial.hasLoadedAd;
            case 6:
                return "preloadedAds hasAd for zoneId: " + this.interstitial.loadParams.zoneId;
            case 7:
                return "loadNextAdForZoneId: " + this.interstitial.loadParams.zoneId;
            default:
                return "Early release of zoneId " + this.interstitial.loadParams.zoneId;
        }
    }
}

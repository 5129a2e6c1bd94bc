/*
 * Builds log text for AppLovin ad events only when invoke() runs: the constructor captures an ad
 * and a case number, and invoke() picks a fixed event label and appends the ad's zone id. Nothing
 * is formatted until the supplier is invoked.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class AdEventMessageSupplier implements Function0 {
    public final AppLovinAd ad;
    public final int conditionId;

    public AdEventMessageSupplier(AppLovinAd ad, int conditionId) {
        this.conditionId = conditionId;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // The case number alone picks the message, and any value outside 0-8 falls to the
        // videoPlaybackBegan text. Cases 0-3, 5, 7 and 8 call getZoneId() with no null check, so a
        // null ad throws NullPointerException there. Cases 4, 6 and the default check for null
        // first: with a null ad, case 4 gives "adClicked zoneId: null".
        switch (this.conditionId) {
            case 0:
                // Case 0 is the only one that also appends the ad's type after the zone id.
                return "showAndRender zoneId: " + this.ad.getZoneId() + " type: " + this.ad.getType();
            case 1:
                return "adReceived zoneId: " + this.ad.getZoneId();
            case 2:
                return "adHidden zoneId: " + this.ad.getZoneId();
            case 3:
                return "adDisplayed zoneId: " + this.ad.getZoneId();
            case 4:
                AppLovinAd clickedAd = this.ad;
                return new StringBuilder("adClicked zoneId: ").append(clickedAd != null ? clickedAd.getZoneId() : null).toString();
            case 5:
                return "Rewarded adReceived zoneId: " + this.ad.getZoneId();
            case 6:
                AppLovinAd rewardedClickedAd = this.ad;
                return new StringBuilder("Rewarded adClicked zoneId: ").append(rewardedClickedAd != null ? rewardedClickedAd.getZoneId() : null).toString();
            case 7:
                return "Rewarded adHidden zoneId: " + this.ad.getZoneId();
            case 8:
                return "Rewarded adDisplayed zoneId: " + this.ad.getZoneId();
            default:
                AppLovinAd playbackAd = this.ad;
                return new StringBuilder("Rewarded videoPlaybackBegan zoneId: ").append(playbackAd != null ? playbackAd.getZoneId() : null).toString();
        }
    }
}

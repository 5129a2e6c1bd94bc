/*
 * Builds banner event log lines for an AppLovin ad on demand: a case number fixed at construction
 * picks the event label, and the ad's zone id is appended.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class BannerAdEventMessageSupplier implements Function0 {
    public final AppLovinAd ad;
    public final AppLovinBannerAdapter banner;
    public final int conditionId;

    public  BannerAdEventMessageSupplier(AppLovinBannerAdapter banner, AppLovinAd ad, int conditionId) {
        this.conditionId= conditionId;
        this.banner = banner;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // Every branch calls ad.getZoneId() with no null check, so the ad must be non-null
        // whenever the supplier is invoked. Cases 0-3 are clicked, left application, opened
        // fullscreen and closed fullscreen, and any other value logs adReceived.
        switch(this.conditionId) {
            case 0: {
                return "Banner onClicked " + "zoneId: " + this.ad.getZoneId();
            }
            case 1: {
                return "Banner adLeftApplication " + "zoneId: " + this.ad.getZoneId();
            }
            case 2: {
                return "Banner adOpenedFullscreen " + "zoneId: " + this.ad.getZoneId();
            }
            case 3: {
                return "Banner adClosedFullscreen " + "zoneId: " + this.ad.getZoneId();
            }
            default: {
                return "Banner adReceived " + "zoneId: " + this.ad.getZoneId();
            }
        }
    }
}

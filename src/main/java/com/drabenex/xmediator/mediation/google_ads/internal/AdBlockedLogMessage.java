/*
 * Builds, only when invoked, the text of an ad-blocked log line from an AdQualityAdInfo. The int
 * id fixed at construction chooses the wording, so one Function0 type serves several call sites
 * without building strings that are never logged.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;

import kotlin.jvm.functions.Function0;

public final class AdBlockedLogMessage implements Function0 {
    /**
     * Ids 0 to 2 give the plain adUnit form, 3 to 5 add the mediation name, and 6 and 7 tag banner
     * and interstitial; every other value takes the rewarded form.
     */
    public final int id;
    public final AdQualityAdInfo adInfo;

    public AdBlockedLogMessage(AdQualityAdInfo adQualityAdInfo, int i) {
        this.id = i;
        this.adInfo = adQualityAdInfo;
    }

    // The id selects which ad-blocked log message is built.
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return "onAdBlocked for adUnit: " + this.adInfo.getAdUnitId();
            case 1:
                return "onAdBlocked for adUnit: " + this.adInfo.getAdUnitId();
            case 2:
                return "onAdBlocked for adUnit: " + this.adInfo.getAdUnitId();
            case 3:
                {
                    AdQualityAdInfo adQualityAdInfo = this.adInfo;
                    // The info is read once into a local, then mediation and ad unit id are joined
                    // with " : ". For example, mediation M and unit U give "onAdBlocked: M : U".
                    return "onAdBlocked: " + adQualityAdInfo.getMediation() + " : " + adQualityAdInfo.getAdUnitId();
                }
            case 4:
                {
                    AdQualityAdInfo adQualityAdInfo = this.adInfo;
                    return "onAdBlocked: " + adQualityAdInfo.getMediation() + " : " + adQualityAdInfo.getAdUnitId();
                }
            case 5:
                {
                    AdQualityAdInfo adQualityAdInfo = this.adInfo;
                    return "onAdBlocked: " + adQualityAdInfo.getMediation() + " : " + adQualityAdInfo.getAdUnitId();
                }
            case 6:
                return "~Banner onAdBlocked for adUnitId: " + this.adInfo.getAdUnitId();
            case 7:
                return "~Interstitial onAdBlocked for adUnitId: " + this.adInfo.getAdUnitId();
            // Id 8 and any id not listed above, including negative ones, end here.
            default:
                return "#Rewarded onAdBlocked for adUnitId: " + this.adInfo.getAdUnitId();
        }
    }
}

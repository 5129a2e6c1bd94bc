/*
 * Builds rewarded-ad verification log lines from a captured ad and server response map when
 * invoke() runs, picking rejected, over-quota or verified by a case number.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class RewardResponseMessageSupplier implements Function0 {
    public final AppLovinAd ad;
    public final int conditionId;
    public final Map response;

    public RewardResponseMessageSupplier(AppLovinAd ad, Map response, int conditionId) {
        this.conditionId = conditionId;
        this.ad = ad;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        // Cases 0 (rejected) and 1 (over quota) check for a null ad and then print "null" as its
        // zone id. The default verified case calls getZoneId() directly and needs a non-null ad.
        // The response map is appended through its string form, so a null map prints "null" in
        // every case.
        switch (this.conditionId) {
            case 0:
                StringBuilder sb = new StringBuilder("Rewarded userRewardRejected zoneId: ");
                AppLovinAd appLovinAd = this.ad;
                return sb.append(appLovinAd != null ? appLovinAd.getZoneId() : null).append(" response: ").append(this.response).toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("Rewarded userOverQuota zoneId: ");
                AppLovinAd appLovinAd2 = this.ad;
                return sb2.append(appLovinAd2 != null ? appLovinAd2.getZoneId() : null).append(" response: ").append(this.response).toString();
            default:
                return "Rewarded userRewardVerified zoneId: " + this.ad.getZoneId() + " response: " + this.response;
        }
    }
}

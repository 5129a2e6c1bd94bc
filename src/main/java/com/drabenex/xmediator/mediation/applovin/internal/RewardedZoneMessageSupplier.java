/*
 * Builds rewarded-ad lifecycle log messages from the rewarded adapter's zone id when invoke()
 * runs, with a case number chosen at construction. The cases mirror the interstitial ones under a
 * "Rewarded" prefix.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import helpers.ToStringHelper;
import kotlin.jvm.functions.Function0;

public final class RewardedZoneMessageSupplier implements Function0 {
    public final int conditionId;
    public final AppLovinRewardedAdapter3 rewardedAd;

    public RewardedZoneMessageSupplier(AppLovinRewardedAdapter3 rewardedAd, int conditionId) {
        this.conditionId = conditionId;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final Object invoke() {
        // The adapter's fields are read here at invocation, so the message shows their current
        // values rather than those at construction.
        AppLovinRewardedAdapter3 rewardedAd = this.rewardedAd;
        // Cases 0-5 are destroy, loaded, added, already loaded, showed and show failed. Any other
        // value, negative ones included, gives the early-release text, which carries no "Rewarded"
        // prefix.
        switch (this.conditionId) {
            case 0:
                // The flag printed as wasAdded comes from the adapter's zoneClaimed field. For
                // example, "Rewarded onDestroy zoneId: z1 wasAdded: true" means that adapter held
                // the zone when it was destroyed.
                return "Rewarded onDestroy zoneId: " + rewardedAd.loadParams.zoneId + " wasAdded: " + rewardedAd.zoneClaimed;
            case 1:
                return "Rewarded onLoaded zoneId: " + rewardedAd.loadParams.zoneId;
            case 2:
                // Cases 2, 3 and 5 pass a prefix builder, the zone id and a suffix to
                // ToStringHelper.appendAndBuild instead of using plain concatenation.
                return ToStringHelper.appendAndBuild(new StringBuilder("Rewarded zoneId: "), rewardedAd.loadParams.zoneId, " was added");
            case 3:
                return ToStringHelper.appendAndBuild(new StringBuilder("Rewarded zoneId: "), rewardedAd.loadParams.zoneId, " already loaded");
            case 4:
                return "Rewarded onShowed zoneId: " + rewardedAd.loadParams.zoneId;
            case 5:
                return ToStringHelper.appendAndBuild(new StringBuilder("Rewarded ShowFailed zoneId: "), rewardedAd.loadParams.zoneId, " NO_LONGER_AVAILABLE");
            default:
                return "Early release of zoneId " + rewardedAd.loadParams.zoneId;
        }
    }
}

/*
 * Defers building a placement-related log message from a placement id and a boolean flag. The case
 * number routes the call to the fullscreen, app-open, banner, interstitial, native or rewarded ad
 * classes.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.NativeAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

public final class FullscreenAdsSupplier implements Function0 {
    public final int caseId;
    public final boolean flag;
    public final String placementId;

    /**
     * Argument order differs from field order here: the case number comes first, then the
     * placement id, then the flag.
     */
    public FullscreenAdsSupplier(int i, String str, boolean z) {
        this.caseId = i;
        this.placementId = str;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        // Both values go unchanged to whichever method the case selects, and that method decides
        // what the flag means. Rewarded cases are split: 7 gives the not-preloaded message, and
        // every number from 8 up gives the placement-used message.
        switch (this.caseId) {
            case 0:
                return FullscreenAd2.describeAdSpaceCapped(this.placementId, this.flag);
            case 1:
                return AppOpenAds.placementUsedMessage(this.placementId, this.flag);
            case 2:
                return AppOpenAds.placementNotPreloadedMessage(this.placementId, this.flag);
            case 3:
                return BannerAds.loadParamsMessage(this.placementId, this.flag);
            case 4:
                return InterstitialAds.placementUsedMessage(this.placementId, this.flag);
            case 5:
                return InterstitialAds.placementNotPreloadedMessage(this.placementId, this.flag);
            case 6:
                return NativeAds.placementUsedMessage(this.placementId, this.flag);
            case 7:
                return RewardedAds.placementNotPreloadedMessage(this.placementId, this.flag);
            default:
                return RewardedAds.placementUsedMessage(this.placementId, this.flag);
        }
    }
}

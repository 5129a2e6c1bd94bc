/*
 * Maps an integer kind to one of a set of fixed log strings for mediation events: interstitial,
 * rewarded, banner and init steps. The strings are returned through Kotlin's Function0 invoke. The
 * returned text depends only on kind: kinds 0 to 28 have their own string, and any other value
 * yields "onDismissed".
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter;

import kotlin.jvm.functions.Function0;

public final class MediationEventMessage implements Function0 {
    /**
     * Kinds 20 and 27, 21 and 25, 22 and 24, and 23 and 26 return identical banner strings. A
     * logged banner line alone therefore does not tell which of the two kinds produced it.
     */
    public final int kind;

    public MediationEventMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each branch returns a string literal, so repeated calls with the same kind return equal
        // text.
        switch (this.kind) {
            case 0:
                return "InterstitialMediationCustomAdapter#destroy";
            case 1:
                return "Moloco has not been initialized, context is null";
            case 2:
                return "Banner created successfully";
            case 3:
                return "onAdLoadSuccess";
            case 4:
                return "onAdShowSuccess";
            case 5:
                return "onAdHidden";
            case 6:
                return "onLoaded";
            case 7:
                return "onRewardedVideoCompleted";
            case 8:
                return "onUserRewarded";
            case 9:
                return "onRewardedVideoStarted";
            case 10:
                return "Interstitial - onAdClicked";
            case 11:
                return "Interstitial - onAdClosed";
            case 12:
                return "Interstitial - onAdImpression";
            case 13:
                return "Interstitial - onAdLoaded";
            case 14:
                return "Rewarded - onAdRewarded";
            case 15:
                return "Rewarded - onAdClosed";
            case 16:
                return "Rewarded - onAdLoaded";
            case 17:
                return "Rewarded - onAdClicked";
            case 18:
                return "Rewarded - onAdImpression";
            case 19:
                return "Init success";
            case 20: {
                int bannerState = PangleBannerC2SAdapter.bannerState;
                return "Banner: onAdLoaded";
            }
            case 21:
                return "Banner: onAdShowed";
            case 22:
                return "Banner: onAdDismissed";
            case 23:
                return "Banner: onAdClicked";
            case 24:
                return "Banner: onAdDismissed";
            case 25:
                return "Banner: onAdShowed";
            case 26:
                return "Banner: onAdClicked";
            case 27:
                return "Banner: onAdLoaded";
            case 28:
                return "onNetworkImpression";
            // Reached for any kind below 0 or above 28.
            default:
                return "onDismissed";
        }
    }

    public MediationEventMessage(Object obj, int kind) {
        this.kind = kind;
    }
}

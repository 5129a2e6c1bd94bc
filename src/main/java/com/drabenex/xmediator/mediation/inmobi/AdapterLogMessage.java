/*
 * Supplies fixed log strings for several mediation adapters behind one Function0 type. The id
 * given at construction picks the message, and invoke reads no other instance state, so one
 * instance always yields the same text. Ids 0 to 28 have their own case and every other id shares
 * the default. Some cases first read static members of other adapter classes, which makes the JVM
 * initialize those classes before the constant is returned.
 */
package com.drabenex.xmediator.mediation.inmobi;

import com.drabenex.xmediator.mediation.ironsource.IronSourceBannerAdapter;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayImpressionDataHandler;
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils;
import com.drabenex.xmediator.mediation.mintegral.MintegralRewardedAdapter;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class AdapterLogMessage implements Function0 {
    public final int id;

    /**
     * No range check is made here; an id outside 0 to 28 simply reaches the default message in
     * invoke.
     */
    public AdapterLogMessage(int i) {
        this.id = i;
    }

    // The id selects which fixed log message is returned.
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return "setLogLevel ERROR";
            case 1:
                return "Initialization: success";
            case 2:
                {
                    // Reading IronSourceBannerAdapter's static set makes sure that class is
                    // initialized. The set's contents do not affect the returned string.
                    HashSet activeInstances = IronSourceBannerAdapter.activeInstances;
                    return "onLoad";
                }
            case 3:
                {
                    HashSet activeInstances = IronSourceBannerAdapter.activeInstances;
                    return "onDestroy";
                }
            case 4:
                return "onBannerAdLeftApplication";
            case 5:
                return "onClicked";
            case 6:
                return "Banner bidding adapter load() called";
            case 7:
                return "Interstitial bidding adapter onShowed() called";
            case 8:
                return "Interstitial bidding adapter load() called";
            case 9:
                return "Rewarded bidding adapter load() called";
            case 10:
                return "Rewarded bidding adapter onShowed() called";
            case 11:
                return "IronSource SDK init success";
            case 12:
                {
                    // Referencing the INSTANCE singleton makes sure LevelPlayImpressionDataHandler
                    // is initialized before the constant is returned.
                    LevelPlayImpressionDataHandler handler = LevelPlayImpressionDataHandler.INSTANCE;
                    return "LevelPlayImpressionDataHandler - Impression will be handled by ad type";
                }
            case 13:
                return "LevelPlay SDK initialized";
            case 14:
                return "~Banner load";
            case 15:
                return "Failed to retrieve adSize, probably due to adaptive.";
            case 16:
                return "~Banner - Resume autorefresh";
            case 17:
                return "~Banner - Pause autorefresh";
            case 18:
                return "~Banner destroy";
            case 19:
                {
                    // Referencing LevelPlayConsentUtils.INSTANCE makes sure that class is
                    // initialized; the message itself is constant.
                    LevelPlayConsentUtils consentUtils = LevelPlayConsentUtils.INSTANCE;
                    return "acVendorId is null. Not setting hasUserConsent";
                }
            case 20:
                return "to load from bid";
            case 21:
                return "to load";
            case 22:
                return "destroy";
            case 23:
                {
                    // Both Mintegral cases reach MintegralRewardedAdapter's static set first,
                    // which initializes that class on first use.
                    HashSet activeInstances = MintegralRewardedAdapter.activeInstances;
                    return "MintegralRewardedAdapter#onLoad activity is null";
                }
            case 24:
                {
                    HashSet activeInstances = MintegralRewardedAdapter.activeInstances;
                    return "MintegralRewardedAdapter#onLoad ALREADY_LOADED";
                }
            case 25:
                return "Setting setHasUserConsent with CMP";
            case 26:
                return "InterstitialBidderCustomAdapter#show (fromBid)";
            case 27:
                return "RewardedBidderCustomAdapter#show";
            case 28:
                return "RewardedBidderCustomAdapter#destroy";
            // Id 29 and every unlisted id, including negative ones, land here.
            default:
                return "InterstitialMediationCustomAdapter#show";
        }
    }
}

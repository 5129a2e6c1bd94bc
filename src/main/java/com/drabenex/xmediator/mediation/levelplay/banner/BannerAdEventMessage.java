/*
 * Builds LevelPlay ad event log lines for banner, interstitial and rewarded ads. The id picks an
 * event prefix, and invoke appends the LevelPlayAdInfo's string form through
 * MediationUtils.appendAdInfo. Prefixes with "~" mark banner and interstitial events and "#" marks
 * rewarded ones, the same tags the impression messages use.
 */
package com.drabenex.xmediator.mediation.levelplay.banner;

import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class BannerAdEventMessage implements Function0 {
    public final int id;
    public final LevelPlayAdInfo adInfo;

    /**
     * The id is stored as given. Unknown ids are resolved only in invoke, where they get the
     * rewarded displayed prefix.
     */
    public BannerAdEventMessage(LevelPlayAdInfo levelPlayAdInfo, int i) {
        this.id = i;
        this.adInfo = levelPlayAdInfo;
    }

    // The id selects the event prefix placed before the ad info.
    @Override
    public final Object invoke() {
        // Every branch assigns both locals, so the single return after the switch always has a
        // prefix and the ad info to join.
        LevelPlayAdInfo levelPlayAdInfo;
        String message;
        switch (this.id) {
            // Ids 0 to 5 are banner events, 6 to 10 are interstitial events and 11 to 15 are
            // rewarded events.
            case 0:
                levelPlayAdInfo = this.adInfo;
                message = "~Banner onAdCollapsed: ";
                break;
            case 1:
                levelPlayAdInfo = this.adInfo;
                message = "~Banner onAdClicked: ";
                break;
            case 2:
                levelPlayAdInfo = this.adInfo;
                message = "~Banner onAdLeftApplication: ";
                break;
            case 3:
                levelPlayAdInfo = this.adInfo;
                message = "~Banner onAdExpanded: ";
                break;
            case 4:
                levelPlayAdInfo = this.adInfo;
                message = "~Banner onAdLoaded: ";
                break;
            case 5:
                levelPlayAdInfo = this.adInfo;
                message = "~Banner onAdDisplayed: ";
                break;
            case 6:
                levelPlayAdInfo = this.adInfo;
                message = "~Interstitial onAdClicked: ";
                break;
            case 7:
                levelPlayAdInfo = this.adInfo;
                message = "~Interstitial onAdClosed: ";
                break;
            case 8:
                levelPlayAdInfo = this.adInfo;
                message = "~Interstitial onAdDisplayed: ";
                break;
            case 9:
                levelPlayAdInfo = this.adInfo;
                message = "~Interstitial onAdInfoChanged: ";
                break;
            case 10:
                levelPlayAdInfo = this.adInfo;
                message = "~Interstitial onAdLoaded: ";
                break;
            case 11:
                levelPlayAdInfo = this.adInfo;
                message = "#Rewarded onAdClosed: ";
                break;
            case 12:
                levelPlayAdInfo = this.adInfo;
                message = "#Rewarded onAdLoaded: ";
                break;
            case 13:
                levelPlayAdInfo = this.adInfo;
                message = "#Rewarded onAdInfoChanged: ";
                break;
            case 14:
                levelPlayAdInfo = this.adInfo;
                message = "#Rewarded onAdClicked: ";
                break;
            // Id 15 and any unlisted id give "#Rewarded onAdDisplayed: ".
            default:
                levelPlayAdInfo = this.adInfo;
                message = "#Rewarded onAdDisplayed: ";
                break;
        }
        // For example, id 4 with ad info whose string is S returns "~Banner onAdLoaded: S". A null
        // ad info is appended as "null".
        return MediationUtils.appendAdInfo(levelPlayAdInfo, message);
    }
}

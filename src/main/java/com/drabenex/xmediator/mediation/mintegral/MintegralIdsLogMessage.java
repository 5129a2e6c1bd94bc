/*
 * Produces short log text for an ad event identified by an MBridgeIds value. It picks one of many
 * fixed event labels by an integer kind and hands the ids and the label to
 * MediationUtils.appendMBridgeIds. The class implements Kotlin's Function0, so the text is built
 * only when invoke runs, and the constructor just stores the two inputs.
 */
package com.drabenex.xmediator.mediation.mintegral;

import com.mbridge.msdk.out.MBridgeIds;

import com.drabenex.xmediator.mediation.levelplay.banner.MediationUtils;

import kotlin.jvm.functions.Function0;

public final class MintegralIdsLogMessage implements Function0 {
    /**
     * Kinds 0 to 25 each select their own label. Any other value, including a negative one or 26
     * and above, falls to the default label "onEndcardShow: ".
     */
    public final int kind;
    public final MBridgeIds mbridgeIds;

    public MintegralIdsLogMessage(MBridgeIds mBridgeIds, int kind) {
        this.kind = kind;
        this.mbridgeIds = mBridgeIds;
    }

    @Override
    public final Object invoke() {
        MBridgeIds mbridgeIds = this.mbridgeIds;
        // Several events appear more than once with different separators. For example, onAdShow is
        // kind 7 with a trailing space, kinds 16 and 21 with "mbridgeIds: " or "mBridgeIds: ", and
        // kind 22 with a colon. A caller must pass the exact kind for the wording it wants,
        // because swapping numbers changes the logged text.
        switch (this.kind) {
            case 0:
                // The ids are passed first and the label second; how the two are joined is decided
                // by appendMBridgeIds.
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onClick for ");
            case 1:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onLogImpression for ");
            case 2:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onCloseBanner for ");
            case 3:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "showFullScreen for ");
            case 4:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onLeaveApp for ");
            case 5:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "closeFullScreen for ");
            case 6:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onEndcardShow ");
            case 7:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onAdShow ");
            case 8:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onAdClicked ");
            case 9:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onAdCloseWithNIReward ");
            case 10:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onVideoComplete ");
            case 11:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onLoadCampaignSuccess ");
            case 12:
                // Kinds 12 to 16 use the lowercase-b label "mbridgeIds: ", while kinds 17 to 21
                // use "mBridgeIds: ". A case-sensitive log search for one spelling misses the
                // other.
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onLoadSuccess mbridgeIds: ");
            case 13:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onEndcardShow mbridgeIds: ");
            case 14:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onVideoComplete mbridgeIds: ");
            case 15:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onVideoAdClicked mbridgeIds: ");
            case 16:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onAdShow mbridgeIds: ");
            case 17:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onVideoComplete mBridgeIds: ");
            case 18:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onAdClicked mBridgeIds: ");
            case 19:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onLoadCampaignSuccess mBridgeIds: ");
            case 20:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onEndcardShow mBridgeIds: ");
            case 21:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onAdShow mBridgeIds: ");
            case 22:
                // Kinds 22 to 25 and the default use a bare colon with no ids label.
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onAdShow: ");
            case 23:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onVideoComplete: ");
            case 24:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onLoadSuccess: ");
            case 25:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onVideoAdClicked: ");
            default:
                return MediationUtils.appendMBridgeIds(mbridgeIds, "onEndcardShow: ");
        }
    }
}

// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public abstract class NewInterstitialWithCodeListener {
    public abstract void onLoadCampaignSuccess(MBridgeIds ids);

    public abstract void onResourceLoadSuccess(MBridgeIds ids);

    public abstract void onResourceLoadFailWithCode(MBridgeIds ids, int code, String errorMsg);

    public abstract void onAdShow(MBridgeIds ids);

    public abstract void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    public abstract void onShowFailWithCode(MBridgeIds ids, int code, String msg);

    public abstract void onAdClicked(MBridgeIds ids);

    public abstract void onVideoComplete(MBridgeIds ids);

    public abstract void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo);

    public abstract void onEndcardShow(MBridgeIds ids);
}

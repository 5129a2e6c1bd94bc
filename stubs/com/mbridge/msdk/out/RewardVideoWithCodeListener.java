// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.out;

public abstract class RewardVideoWithCodeListener {
    public abstract void onLoadSuccess(MBridgeIds ids);

    public abstract void onVideoLoadSuccess(MBridgeIds ids);

    public abstract void onVideoLoadFailWithCode(MBridgeIds ids, int code, String msg);

    public abstract void onAdShow(MBridgeIds ids);

    public abstract void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    public abstract void onShowFailWithCode(MBridgeIds ids, int code, String msg);

    public abstract void onVideoAdClicked(MBridgeIds ids);

    public abstract void onVideoComplete(MBridgeIds ids);

    public abstract void onEndcardShow(MBridgeIds ids);
}

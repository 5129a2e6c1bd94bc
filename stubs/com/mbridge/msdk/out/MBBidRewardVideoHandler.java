// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoWithCodeListener listener;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoWithCodeListener listener) {
        this.listener = listener;
    }

    /**
     * The token is ignored and every load reports a failure, whereas Mintegral loads the rewarded
     * video won by that bid.
     */
    public void loadFromBid(String token) {
        if (listener != null) {
            listener.onVideoLoadFailWithCode(ids, 880003, "no ads available");
        }
    }

    public boolean isBidReady() {
        return false;
    }

    public String getCreativeIdWithUnitId() {
        return null;
    }

    public void showFromBid() {
        showFromBid(null);
    }

    public void showFromBid(String rewardId) {
        if (listener != null) {
            listener.onShowFailWithCode(ids, 880020, "no ad is ready");
        }
    }
}

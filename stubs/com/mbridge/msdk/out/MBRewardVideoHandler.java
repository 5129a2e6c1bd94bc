// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoWithCodeListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoWithCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Every load reports a failure at once, whereas Mintegral requests a rewarded video from its
     * network.
     */
    public void load() {
        if (listener != null) {
            listener.onVideoLoadFailWithCode(ids, 880003, "no ads available");
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        show(null);
    }

    public void show(String rewardId) {
        if (listener != null) {
            listener.onShowFailWithCode(ids, 880020, "no ad is ready");
        }
    }
}

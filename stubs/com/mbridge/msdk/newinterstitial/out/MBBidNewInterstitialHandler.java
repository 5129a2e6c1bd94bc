// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBridgeIds;

public class MBBidNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialWithCodeListener listener;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialWithCodeListener listener) {
        this.listener = listener;
    }

    /**
     * The token is ignored and every load reports a failure, whereas Mintegral loads the ad won by
     * that bid.
     */
    public void loadFromBid(String token) {
        if (listener != null) {
            listener.onResourceLoadFailWithCode(ids, 880003, "no ads available");
        }
    }

    public boolean isBidReady() {
        return false;
    }

    public String getCreativeIdWithUnitId() {
        return null;
    }

    public void showFromBid() {
        if (listener != null) {
            listener.onShowFailWithCode(ids, 880020, "no ad is ready");
        }
    }
}

// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBridgeIds;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialWithCodeListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialWithCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Every load reports a failure at once, whereas Mintegral requests an interstitial from its
     * network.
     */
    public void load() {
        if (listener != null) {
            listener.onResourceLoadFailWithCode(ids, 880003, "no ads available");
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        if (listener != null) {
            listener.onShowFailWithCode(ids, 880020, "no ad is ready");
        }
    }
}

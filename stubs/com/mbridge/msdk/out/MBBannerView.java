// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private BannerAdWithCodeListener listener;
    private MBridgeIds ids = new MBridgeIds("", "");

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdWithCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Every load reports a failure, whereas Mintegral requests a banner from its network.
     */
    public void load() {
        noFill();
    }

    public void loadFromBid(String token) {
        noFill();
    }

    public String getCreativeIdWithUnitId() {
        return null;
    }

    public void release() {
        listener = null;
    }

    private void noFill() {
        if (listener != null) {
            listener.onLoadFailedWithCode(ids, 880003, "no ads available");
        }
    }
}

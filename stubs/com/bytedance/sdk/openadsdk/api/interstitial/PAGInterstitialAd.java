// Stand-in for Pangle SDK (not served): called members only; ads never fill.
package com.bytedance.sdk.openadsdk.api.interstitial;

import java.util.Collections;
import java.util.Map;

public class PAGInterstitialAd {
    /**
     * This fails at once, on the caller's thread, whereas Pangle answers asynchronously.
     */
    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        listener.onError(20001, "No ad fill");
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void win(Double price) {
    }

    public void show(android.app.Activity activity) {
    }
}

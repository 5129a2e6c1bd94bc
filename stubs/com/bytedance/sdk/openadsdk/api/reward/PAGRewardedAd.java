// Stand-in for Pangle SDK (not served): called members only; ads never fill.
package com.bytedance.sdk.openadsdk.api.reward;

import java.util.Collections;
import java.util.Map;

/**
 * Always fails at once, on the calling thread; the Pangle SDK loads over the network and can fill.
 */
public class PAGRewardedAd {
    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        listener.onError(20001, "No ad fill");
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void win(Double price) {
    }

    public void show(android.app.Activity activity) {
    }
}

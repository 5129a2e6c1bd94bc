// Stand-in for Pangle SDK (not served): called members only; ads never fill.
package com.bytedance.sdk.openadsdk.api.banner;

import java.util.Collections;
import java.util.Map;

public class PAGBannerAd {
    /**
     * This fails before returning, on the caller's thread, whereas Pangle answers asynchronously.
     */
    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        listener.onError(20001, "No ad fill");
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void win(Double price) {
    }

    public android.view.View getBannerView() {
        return null;
    }

    public void destroy() {
    }
}

// Stand-in for Pangle SDK (not served): called members only; ads never fill.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd ad);

    void onError(int code, String message);
}

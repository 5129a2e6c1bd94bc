// Stand-in for Pangle SDK (not served): called members only; ads never fill.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    public PAGBannerRequest(PAGBannerSize size) {
    }
}

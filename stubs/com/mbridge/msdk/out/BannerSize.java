// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int sizeType, int width, int height) {
    }
}

/*
 * Maps a Google Mobile Ads size to one of three fixed Tappx banner sizes, by library constant or
 * by exact width and height, and falls back to SMART_BANNER for null or any other size.
 */
package com.tappx.ads;

import com.google.android.gms.ads.AdSize;
import com.tappx.sdk.android.TappxBanner;

/**
 * Class responsible to map sizes from Google Mobile Ads to sizes in TappxBanner
 */
public class AdSizeMapper {

    public TappxBanner.AdSize toBannerSize(AdSize size) {
        TappxBanner.AdSize result = TappxBanner.AdSize.SMART_BANNER;

        if(size==null) {
            result = TappxBanner.AdSize.SMART_BANNER;
        } else if(AdSize.MEDIUM_RECTANGLE.equals(size) || matches(size, 300, 250)) {
            result = TappxBanner.AdSize.BANNER_300x250;
        } else if(AdSize.BANNER.equals(size) || matches(size, 320, 50)) {
            result = TappxBanner.AdSize.BANNER_320x50;
        } else if(AdSize.LEADERBOARD.equals(size) || matches(size, 728, 90)) {
            result = TappxBanner.AdSize.BANNER_728x90;
        }

        return result;
    }

    private boolean matches(AdSize size, int width, int height) {
        return size.getWidth() == width && size.getHeight() == height;
    }
}

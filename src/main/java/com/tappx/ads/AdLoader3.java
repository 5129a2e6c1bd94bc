/*
 * Loader whose listener gets either the loaded ad with its data or an error.
 */
package com.tappx.ads;

public interface AdLoader3 extends AdController2 {
    void setListener(LoaderListener adLoader);

    interface LoaderListener {
        void onAdLoaded(Ad2 info, AdInfo2 data);

        void onAdError(AdError2 e);
    }
}

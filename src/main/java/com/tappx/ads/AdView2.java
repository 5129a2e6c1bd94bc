/*
 * Contract for an ad view that loads inside an activity, shows and is destroyed, reporting its
 * lifecycle events to an AdViewListener.
 */
package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * An ad to be displayed
 */

public interface AdView2 {
    void load(Activity enclosingActivity, String position, Bundle params, AdViewListener listener);
    void show();
    void destroy();

    /**
     * Receives each load, failure, show, click, completion and dismissal event, together with the
     * view that raised it.
     */
    interface AdViewListener{
        void onAdLoaded(AdView2 adView);
        void onAdFailed(AdView2 adView);
        void onAdShown(AdView2 adView);
        void onAdClicked(AdView2 adView);
        void onAdCompleted(AdView2 adView);
        void onAdDismissed(AdView2 adView);
    }
}

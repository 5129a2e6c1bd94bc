/*
 * Contract for an interstitial adapter: load, then show, then destroy. Outcomes come back through
 * InterstitialAdapterListener, and each callback receives the adapter that raised it.
 */
package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

public interface InterstitialAdapter2 {
    void load(Activity activity, String unitId, Bundle extras, InterstitialAdapterListener listener);

    void show();

    void destroy();

    /**
     * Each callback passes the adapter back, so one listener can serve several adapters.
     */
    interface InterstitialAdapterListener {
        void onLoaded(InterstitialAdapter2 adapter);

        void onFailedToLoad(InterstitialAdapter2 adapter);

        void onShown(InterstitialAdapter2 adapter);

        void onDismissed(InterstitialAdapter2 adapter);

        void onClicked(InterstitialAdapter2 adapter);
    }
}

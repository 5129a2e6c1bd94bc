/*
 * Loads and shows an interstitial through the Google Mobile Ads Ad Manager API and reports the
 * outcome to an InterstitialAdapterListener. load() stores the Activity and listener, then runs a
 * load task through MainThreadRunner. buildRequestAndLoad turns server parameters into custom
 * targeting and starts the SDK load. The ad is stored through setAd, and show() presents it later.
 * Static accessors take the adapter as an argument and reach its private listener, ad and load
 * logic.
 */
package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

public class AdManagerInterstitialAdapter implements InterstitialAdapter2 {
    private final MainThreadRunner executor;
    private InterstitialAdapterListener listener;
    private InterstitialAd ad;
    /**
     * Held weakly so a pending or loaded ad does not keep the Activity alive; it starts empty, so
     * show() before load() does nothing.
     */
    private WeakReference activityRef = new WeakReference(null);

    public AdManagerInterstitialAdapter(MainThreadRunner executor) {
        this.executor = executor;
    }

    public static void dispatchDismissed(AdManagerInterstitialAdapter adapter) {
        adapter.notifyDismissed();
    }

    public static InterstitialAdapterListener getListener(AdManagerInterstitialAdapter adapter) {
        return adapter.listener;
    }

    public static void setAd(AdManagerInterstitialAdapter adapter, AdManagerInterstitialAd ad) {
        adapter.ad = ad;
    }

    public static void loadAd(AdManagerInterstitialAdapter adapter, Activity activity, String adUnitId, Bundle serverParameters) {
        adapter.buildRequestAndLoad(activity, adUnitId, serverParameters);
    }

    @Override
    public void destroy() {
        // Clearing the listener makes later dismiss notifications no-ops, and clearing the ad
        // makes show() do nothing.
        ad = null;
        this.listener = null;
    }

    private void notifyDismissed() {
        // Read into a local once, so the null check and the call act on the same reference even if
        // destroy() runs in between.
        InterstitialAdapterListener listener = this.listener;
        if (listener != null) {
            listener.onDismissed(this);
        }
    }

    @Override
    public void show() {
        try {
            Activity activity = (Activity) activityRef.get();
            // Nothing is shown if the Activity has been collected or no ad has been stored yet.
            if (activity != null && ad != null) {
                // The content callback is attached just before showing, so full-screen events are
                // routed back to this adapter.
                ad.setFullScreenContentCallback(new InterstitialContentCallback(this));
                ad.show(activity);
                return;
            }
        }catch (Throwable t){}
    }

    @Override
    public void load(Activity activity, String adUnitId, Bundle serverParameters, InterstitialAdapterListener listener) {
        this.activityRef = new WeakReference(activity);
        this.listener = listener;
        // MainThreadRunner runs the task right away on the calling thread; the application context
        // is passed and the Activity is handed to the task.
        executor.execute(activity.getApplicationContext(), new InterstitialLoadTask(this, activity, adUnitId, serverParameters));
    }

    private void buildRequestAndLoad(Activity activity, String adUnitId, Bundle serverParameters) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        if (serverParameters != null) {
            // Each server parameter becomes custom targeting, with its value converted by
            // String.valueOf; for example an Integer 5 becomes "5" and a null value becomes
            // "null".
            for (String key : serverParameters.keySet()) {
                Object value = serverParameters.get(key);
                try {
                    builder.addCustomTargeting(key, String.valueOf(value));
                } catch (Throwable silent) {
                    // A key that the builder rejects posts a runnable to the UI thread, and the
                    // loop goes on with the next key.
                    activity.runOnUiThread(new com.drabenex.xmediator.mediation.applovin.internal.RunnableGroup(this, 27));
                }
            }
        }

        // The load result arrives through InterstitialLoadCallback, which is built with this
        // adapter.
        AdManagerInterstitialAd.load(activity, adUnitId, builder.build(), new InterstitialLoadCallback(this));
    }
}

/*
 * Adapts the Google Mobile Ads RewardedAd to the AdView2 interface. load stores a weak reference
 * to the activity and the listener, then submits a task with its arguments to MainThreadRunner.
 * doLoad builds an AdManagerAdRequest with every bundle entry as string custom targeting and
 * starts RewardedAd.load with a RewardedLoadCallback. Static accessors let helper objects given
 * this wrapper set the loaded ad, read the listener, and report rewards or dismissal. show needs
 * both a live activity and a loaded ad, and destroy clears the ad and listener so later
 * notifications are dropped.
 */
package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class RewardedAdWrapper implements AdView2 {

    private final MainThreadRunner loader;
    /**
     * Starts empty, so show does nothing before load. The reference is weak so the wrapper does
     * not keep the activity alive.
     */
    private WeakReference activityRef = new WeakReference(null);
    private AdViewListener callback;
    private RewardedAd rewardedAd;

    public RewardedAdWrapper(MainThreadRunner loader) {
        this.loader = loader;
    }

    public static void runLoad(RewardedAdWrapper wrapper, Activity activity, String s, Bundle bundle, AdViewListener adViewListener) {
        wrapper.beginLoad(activity, s, bundle, adViewListener);
    }

    public static void dispatchReward(RewardedAdWrapper wrapper, RewardItem rewardItem) {
        wrapper.notifyRewarded(rewardItem);
    }

    public static void dispatchDismissed(RewardedAdWrapper wrapper) {
        wrapper.notifyDismissed();
    }

    public static AdViewListener getCallback(RewardedAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static void setRewardedAd(RewardedAdWrapper wrapper, RewardedAd rewardedAd) {
        wrapper.rewardedAd = rewardedAd;
    }

    @Override
    public void destroy() {
        this.rewardedAd = null;
        this.callback = null;
    }

    @Override
    public void show() {
        // If the activity has been collected since load, show silently does nothing.
        final Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            final RewardedAd rewardedAd = this.rewardedAd;
            if (rewardedAd != null) {
                // Any error from registering the callback or from showing the ad is swallowed.
                try {
                    rewardedAd.setFullScreenContentCallback(new FullScreenCallback(this));
                    this.rewardedAd.show(activity, new com.google.firebase.crashlytics.internal.b(this, 22));
                }
                catch (Throwable t) {}
            }
        }
    }

    private void beginLoad(final Activity activity, final String s, final Bundle bundle, final AdViewListener adViewListener) {
        this.doLoad(activity, s, bundle, adViewListener);
    }

    private void doLoad(final Activity activity, final String s, final Bundle bundle, final AdViewListener adViewListener) {
        try {
            final AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if (bundle != null) {
                final Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    final String s2 = iterator.next();
                    // Each value, whatever its type, is sent as its String.valueOf text; for
                    // example, Integer 5 becomes "5" and null becomes "null".
                    final Object value = bundle.get(s2);
                    // A key the builder rejects does not stop the loop, so the remaining keys are
                    // still added.
                    try {
                        builder.addCustomTargeting(s2, String.valueOf(value));
                    }
                    catch (Throwable t) {
                        activity.runOnUiThread(new com.drabenex.xmediator.mediation.applovin.internal.i0_2(this, 28));
                    }
                }
            }
            RewardedAd.load(activity, s, builder.build(), new RewardedLoadCallback(this));
        }
        catch (Throwable t2) {
            // A failure while building or starting the request is reported to the listener as the
            // ad finishing.
            adViewListener.onAdFinished(this);
        }
    }

    @Override
    public void load(final Activity activity, final String s, final Bundle bundle, final AdViewListener adViewListener) {
        // The activity and listener are stored before the task is queued, so show and the notify
        // methods can find them.
        this.activityRef = new WeakReference(activity);
        this.callback = adViewListener;
        this.loader.execute(activity.getApplicationContext(), new androidx.work.d(this, activity, s, bundle, adViewListener));
    }

    private void notifyRewarded(final RewardItem rewardItem) {
        final AdViewListener callback = this.callback;
        if (callback != null) {
            // The reward item's amount and type are not passed on; the listener only learns that
            // this wrapper was rewarded.
            callback.onRewarded(this);
        }
    }

    private void notifyDismissed() {
        final AdViewListener callback = this.callback;
        if (callback != null) {
            // Dismissal is reported through the same onAdFinished that a failed load uses.
            callback.onAdFinished(this);
        }
    }
}

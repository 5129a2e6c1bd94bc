/*
 * Forwards interstitial events from GoogleInterstitialLoader to the owning InterstitialAd2's show
 * listener, skipping each call when no listener is set. Leaving the application is ignored.
 */
package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleInterstitialLoader;

public final class GoogleInterstitialListener implements GoogleInterstitialLoader.Listener {

    public final InterstitialAd2 owner;

    @Override
    public final void onInterstitialClicked(GoogleInterstitialLoader adLoader) {
        // The listener is fetched anew on each event, so one set after construction is still
        // reached.
        AdListeners.AdShowListener listener = InterstitialAd2.getListener(owner);
        if (null != listener) {
            listener.onClicked();
        }
    }

    @Override
    public final void onInterstitialDismissed(GoogleInterstitialLoader adLoader) {
        AdListeners.AdShowListener listener = InterstitialAd2.getListener(owner);
        if (null != listener) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onInterstitialFailed(GoogleInterstitialLoader adLoader) {
        AdListeners.AdShowListener listener = InterstitialAd2.getListener(owner);
        if (null != listener) {
            // Every Google failure is reported as NO_FILL, whatever the cause.
            listener.onFailed(AdError2.NO_FILL);
        }
    }

    @Override
    public final void onInterstitialLoaded(GoogleInterstitialLoader adLoader) {
        InterstitialAd2 instance = owner;
        // Tracking uses the loader's id as the event name and runs before the listener check,
        // whether or not a listener is set.
        TrackerFactory eventTrackerFactory = instance.getTracker();
        GoogleAds2 googleAdLoader = InterstitialAd2.getLoader(instance);
        String eventName = googleAdLoader.getId();
        eventTrackerFactory.track(eventName);

        AdListeners.AdShowListener listener = InterstitialAd2.getListener(instance);
        if (null != listener) {
            // The owner itself is passed on as the loaded ad.
            listener.onLoaded(instance);
        }
    }

    @Override
    public final void onInterstitialShown(GoogleInterstitialLoader adLoader) {
        AdListeners.AdShowListener listener = InterstitialAd2.getListener(owner);
        if (null != listener) {
            listener.onShown();
        }
    }

    @Override
    public final void onLeaveApplication(GoogleInterstitialLoader adLoader) {
    }

    public GoogleInterstitialListener(InterstitialAd2 owner) {
        super();
        this.owner = owner;
    }
}

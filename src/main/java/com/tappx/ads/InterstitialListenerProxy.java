/*
 * Wraps an interstitial's show listener. The ad is marked ready on load or failure, and click and
 * show events are tracked from the ad's config before each call reaches the wrapped listener.
 */
package com.tappx.ads;

/**
 * Listener proxy.
 */
public final class InterstitialListenerProxy implements AdListeners.AdShowListener {

    /**
     * Listener backing this proxy
     */
    public final AdListeners.AdShowListener delegate;
    public final AdListeners target;

    @Override
    public void onLoaded(AdListeners interstitial) {
        target.setReady(true);
        delegate.onLoaded(interstitial);
    }

    @Override
    public void onFailed(AdError2 adError) {
        // A failed load also marks the ad ready, not only a successful one.
        target.setReady(true);
        delegate.onFailed(adError);
    }

    @Override
    public void onClicked() {
        AdListeners ad = target;
        TrackerFactory eventTracker = ad.getTracker();
        AdConfig3 settings = ad.getConfig();
        // The click event name is read from the ad's config at call time.
        eventTracker.track(settings.getClickEvent());
        delegate.onClicked();
    }

    @Override
    public void onShown() {
        AdListeners ad = target;
        TrackerFactory eventTracker = ad.getTracker();
        AdConfig3 settings = ad.getConfig();
        eventTracker.track(settings.getShowEvent());
        delegate.onShown();
    }

    @Override
    public void onDismissed() {
        // Dismissal passes straight through, with no tracking and no state change.
        delegate.onDismissed();
    }

    /**
     * Creates a new listener proxy.
     */
    public InterstitialListenerProxy(AdListeners target, AdListeners.AdShowListener listener) {
        this.target = target;
        this.delegate = listener;
    }

}

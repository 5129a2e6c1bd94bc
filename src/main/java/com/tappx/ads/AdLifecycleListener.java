/*
 * Relays interstitial adapter callbacks to the show listener of a FullScreenAd2. Each callback
 * fetches the ad's current listener through FullScreenAd2 and forwards the event only when one is
 * set, so a listener that has been cleared simply misses events. When the ad is shown, the ad
 * instance's data is also reported to the ad's tracker first.
 */
package com.tappx.ads;

public final class AdLifecycleListener implements InterstitialAdapter2.InterstitialAdapterListener {

    public final FullScreenAd2 ad;

    public AdLifecycleListener(FullScreenAd2 ad) {
        this.ad = ad;
    }

    @Override
    public final void onShown(InterstitialAdapter2 adapter) {
        // Tracking runs before the listener is told, and it runs even when no listener is set.
        ad.getTracker().track(FullScreenAd2.getAdInstance(ad).getAdData());
        ShowableAd.AdShowListener listener = FullScreenAd2.getListener(ad);
        if (listener != null) {
            listener.onShown(ad);
        }
    }

    @Override
    public final void onDismissed(InterstitialAdapter2 adapter) {
        ShowableAd.AdShowListener listener = FullScreenAd2.getListener(ad);
        if (listener != null) {
            // A dismissal is forwarded as onError carrying NO_FILL rather than as a separate
            // event.
            listener.onError(AdError2.NO_FILL);
        }
    }

    @Override
    public final void onLoaded(InterstitialAdapter2 adapter) {
        ShowableAd.AdShowListener listener = FullScreenAd2.getListener(ad);
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public final void onClicked(InterstitialAdapter2 adapter) {
        ShowableAd.AdShowListener listener = FullScreenAd2.getListener(ad);
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onFailedToLoad(InterstitialAdapter2 adapter) {
        ShowableAd.AdShowListener listener = FullScreenAd2.getListener(ad);
        if (listener != null) {
            listener.onFailedToLoad();
        }
    }
}

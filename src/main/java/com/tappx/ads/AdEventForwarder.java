/*
 * Relays callbacks from an AdView2 to the listeners stored on its AdViewAdapter owner, reaching
 * them through the adapter's static accessors. Each callback checks that its listener is set
 * before calling it, so an unset listener drops the event. A successful load also records the
 * owner's response tracking data.
 */
package com.tappx.ads;

public final class AdEventForwarder implements AdView2.AdViewListener {

    public final AdViewAdapter owner;

    public AdEventForwarder(AdViewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(AdView2 adView) {
        AdInfo2.Listener listener = AdViewAdapter.getLoadListener(owner);
        if (listener != null) {
            listener.onLoaded(owner);
        }
        // Runs outside the null check, so tracking is recorded even when no load listener is set;
        // it relies on the owner already holding a response.
        owner.getTracker().record(AdViewAdapter.getResponse(owner).getTrackingData());
    }

    @Override
    public final void onAdFailed(AdView2 adView) {
        AdInfo2.Listener listener = AdViewAdapter.getLoadListener(owner);
        if (listener != null) {
            // Every load failure is reported as NO_FILL, since the view callback carries no reason
            // to pass on.
            listener.onFailed(owner, AdError2.NO_FILL);
        }
    }

    @Override
    public final void onAdShown(AdView2 adView) {
        if (AdViewAdapter.getClosedListener(owner) != null) {
            AdViewAdapter.closedListener(owner).onClosed(owner);
        }
    }

    @Override
    public final void onAdClicked(AdView2 adView) {
        if (AdViewAdapter.getClickedListener(owner) != null) {
            AdViewAdapter.clickedListener(owner).onClicked(owner);
        }
    }

    @Override
    public final void onAdCompleted(AdView2 adView) {
        if (AdViewAdapter.getCompletedListener(owner) != null) {
            AdViewAdapter.completedListener(owner).onCompleted(owner);
        }
    }

    @Override
    public final void onAdDismissed(AdView2 adView) {
        if (AdViewAdapter.getShowFailedListener(owner) != null) {
            AdViewAdapter.showFailedListener(owner).onShowFailed(owner);
        }
    }
}

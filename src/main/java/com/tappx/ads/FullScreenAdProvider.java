/*
 * Displays InlineAd ads: show records the ad's tracking data, then hands the ad to a new AdOwner
 * that later pause and resume calls reach. Factory.supports accepts only InlineAd, and the casts
 * in timeoutFor and display rely on that check.
 */
package com.tappx.ads;

import android.content.Context;

/**
 * Provider for inline ads.
 *
 */
public class FullScreenAdProvider extends AdListeners {

    private AdOwner owner;

    public FullScreenAdProvider(EventTracker2 base) {
        super(base);
    }

    @Override
    public long timeoutFor(Ad2 ad) {
        return getTimeout((InlineAd) ad);
    }

    @Override
    public void display(Context context, AdShowListener listener, Ad2 ad) {
        show(context, listener, (InlineAd) ad);
    }

    public void show(Context context, final AdShowListener listener, InlineAd inlineAd) {
        EventRecorder q = getRecorder();

        q.record(inlineAd.getTrackingData());

        // Each show replaces the previous owner, so pause and resume reach only the most recent
        // one, and before any show they do nothing.
        owner = new AdOwner(context);
        owner.show(inlineAd, listener, this);
    }

    @Override
    public void onPause() {
        if (this.owner != null) {
            this.owner.pause();
        }
    }

    @Override
    public void onResume() {
        if (this.owner != null) {
            this.owner.resume();
        }
    }

    /**
     * A positive ad timeout is returned as is; zero or a negative value falls back to
     * PlaylistStore.DEFAULT_TIMEOUT, e.g. 0 yields the default and 5000 yields 5000.
     */
    public long getTimeout(InlineAd ad) {
        int timeoutTime = ad.getTimeout();
        return timeoutTime > 0 ? timeoutTime : PlaylistStore.DEFAULT_TIMEOUT;
    }

    public static class Factory implements ProviderFactory {
        private final EventTracker2 eventTracker;

        public Factory(EventTracker2 eventTracker) {
            this.eventTracker = eventTracker;
        }

        @Override
        public boolean supports(Ad2 ad) {
            return ad instanceof InlineAd;
        }

        @Override
        public AdListeners create() {
            return new FullScreenAdProvider(eventTracker);
        }
    }
}

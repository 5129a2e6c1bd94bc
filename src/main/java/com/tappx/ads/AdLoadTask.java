/*
 * Adapter that requests an ad through an AdLoaderFactory and, on success, applies the response's
 * timeout, records its tracking data and hands the response to an AdOwner for display. start and
 * getTimeout both pass their AdapterInfo to TypeAssertions.assertNull before going on. load must
 * run before a response arrives, because it creates the AdOwner that handleResponse uses. release
 * tears down both the owner and the pending request, and Factory builds new instances that share
 * one tracker and loader factory.
 */
package com.tappx.ads;

import android.content.Context;

/**
 * Loads an ad through the {@link AdLoaderFactory} and hands the response
 * to an {@link AdOwner}.
 */
public class AdLoadTask extends AdListeners {

    private final AdLoaderFactory provider;
    /**
     * Handle of the in-flight request, kept so release can hand it back to the provider.
     */
    private AdLoaderFactory.AdLoadTask pendingRequest;
    /**
     * AdOwner that shows the loaded response; a new one is made on each load and it is cleared on
     * release.
     */
    private AdOwner getListener;
    private AdListeners.AdShowListener listener;

    public AdLoadTask(EventTracker2 tracker, AdLoaderFactory provider) {
        super(tracker);
        this.provider = provider;
    }

    @Override public void start(Context context, AdListeners.AdShowListener listener, AdapterInfo adapterInfo) {
        TypeAssertions.assertNull(adapterInfo);
        load(context, listener, null);
    }

    @Override public void release() {
        if (getListener != null) {
            getListener.release();
        }
        if (pendingRequest != null) {
            provider.release(pendingRequest);
        }
        getListener = null;
    }

    @Override public void resume() {
        if (getListener != null) {
            getListener.resume();
        }
    }

    @Override public long getTimeout(AdapterInfo adapterInfo) {
        TypeAssertions.assertNull(adapterInfo);
        return loadTimeout(null);
    }

    private void applyTimeout(AdResponse response) {
        int defaultTimeout = PlaylistStore.defaultTimeout;
        // A response timeout of zero or less falls back to PlaylistStore.defaultTimeout; e.g. 0
        // uses the default, while 5000 stays 5000.
        int timeout = response.getTimeout() > 0 ? response.getTimeout() : defaultTimeout;
        setTimeout(timeout);
    }

    public void load(Context context, AdListeners.AdShowListener listener, BaseLoadRequest request) {
        Logger3.debug("EecDzDUbtS5qsctGaW8eD9qka7saamJrDJfaB/3470s");
        this.listener = listener;
        // A fresh AdOwner per load, so a later load never reuses the owner of an earlier one.
        this.getListener = new AdOwner(context);
        // The success and failure listeners wrap this task; the returned handle is stored for
        // release.
        this.pendingRequest = provider.load(
                request,
                new LoadSuccessListener(this),
                new LoadFailureListener(this)
        );
    }

    public long loadTimeout(BaseLoadRequest request) {
        throw null;
    }

    private void handleResponse(AdResponse response) {
        applyTimeout(response);
        getTracker().record(response.getTrackingData());
        // Runs after applyTimeout and tracking, so this response's timeout is already in place
        // when the owner shows it.
        getListener.show(response, listener, this);
    }

    public static class Factory implements AdListeners.AdFactory {

        private final AdLoaderFactory provider;
        private final EventTracker2 tracker;

        public Factory(EventTracker2 tracker, AdLoaderFactory provider) {
            this.tracker = tracker;
            this.provider = provider;
        }

        @Override public boolean supports(AdapterInfo adapterInfo) {
            return false;
        }

        @Override public AdListeners create() {
            return new AdLoadTask(tracker, provider);
        }
    }
}

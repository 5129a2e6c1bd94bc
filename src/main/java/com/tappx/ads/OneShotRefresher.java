/*
 * Triggers a configuration refresh the first time start() is called and ignores every later call.
 */
package com.tappx.ads;

public class OneShotRefresher {
    private final EventLogger provider;
    private boolean started = false;

    public OneShotRefresher(EventLogger provider) {
        this.provider = provider;
    }

    private void runRefresh() {
        // The object from the provider is cast to RefreshScheduler, so anything else makes the
        // cast fail.
        RefreshScheduler refresh = (RefreshScheduler) provider.get();
        refresh.refresh();
    }

    public void start() {
        // Not synchronized, so the only-once check holds for calls made from a single thread.
        if (started) {
            return;
        }
        started = true;
        runRefresh();
    }
}

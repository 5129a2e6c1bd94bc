/*
 * Refetches the configuration once the stored config has expired, with fetches spaced at least one
 * minute apart.
 */
package com.tappx.ads;

import java.util.concurrent.TimeUnit;

public class RefreshScheduler {
    /**
     * 60000 milliseconds.
     */
    private static final long REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(1);

    private final AdLoaderFactory scheduler;
    private final ConfigStore store;
    private final DestroyAdRunnable clock;

    /**
     * Starts at 0, so the first refresh passes the spacing check once the clock reads more than
     * 60000.
     */
    private long lastRefresh;

    public RefreshScheduler(AdLoaderFactory scheduler, ConfigStore store, DestroyAdRunnable clock) {
        this.scheduler = scheduler;
        this.store = store;
        this.clock = clock;
    }

    public static ConfigStore getStore(RefreshScheduler refreshScheduler) {
        return refreshScheduler.store;
    }

    private boolean isRefreshDue() {
        long now = clock.getTime();
        // True while no more than a minute has passed since the last fetch; for example
        // lastRefresh 100000 and now 130000 gives 160000 >= 130000.
        return lastRefresh + REFRESH_INTERVAL >= now;
    }

    public void refresh() {
        // Expiry is compared with the wall clock, while spacing uses the injected clock.
        if (store.getConfig().getExpiresAt() > System.currentTimeMillis()) {
            return;
        }

        if (isRefreshDue()) {
            return;
        }

        // Recorded before the fetch starts, so a call during an in-flight fetch is skipped by the
        // spacing check.
        lastRefresh = clock.getTime();

        scheduler.fetch(new callbacks.CallbackGroup(this, 14), new handlers.HandlerGroup(11));
    }
}

/*
 * Exposes one shared PlacementCache through the static INSTANCE; each LoadStateHolder gets its own
 * new cache.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

public final class LoadStateHolder {

    public static final LoadStateHolder INSTANCE = new LoadStateHolder();
    public final PlacementCache cache;

    public LoadStateHolder() {
        cache = new PlacementCache<>();
    }
}

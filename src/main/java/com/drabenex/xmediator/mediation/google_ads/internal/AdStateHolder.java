/*
 * Exposes one shared PlacementCache through the static INSTANCE; each AdStateHolder gets its own
 * new cache.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

public final class AdStateHolder {

    public static final AdStateHolder INSTANCE = new AdStateHolder();
    public final PlacementCache cache;

    public AdStateHolder() {
        cache = new PlacementCache<>();
    }
}

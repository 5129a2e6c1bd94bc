/*
 * Exposes one shared PlacementCache through the static INSTANCE; each BidStateHolder gets its own
 * new cache.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

public final class BidStateHolder {

    public static final BidStateHolder INSTANCE = new BidStateHolder();
    public final PlacementCache cache;

    public BidStateHolder() {
        cache = new PlacementCache<>();
    }
}

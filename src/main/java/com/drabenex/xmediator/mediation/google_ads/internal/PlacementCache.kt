/*
 * Keeps at most one ad per placement name in a concurrent map, logging each store, each successful
 * fetch and each eviction.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class PlacementCache<T> {

    private val entries = ConcurrentHashMap<String, T>()

    /**
     * Storing under a placement that already holds an ad replaces the old ad.
     */
    fun store(ad: T, placement: String) {
        XMediatorLogger.info(Category.googleAds) { GoogleAdsLoggerMessages.createStoringPlacement(placement) }
        entries[placement] = ad
    }

    fun fetch(placement: String): T? = entries[placement]?.also {
        XMediatorLogger.info(Category.googleAds) { GoogleAdsLoggerMessages.createFetchingPlacement(placement) }
    }

    /**
     * Logs even when nothing is held; returns true only if an ad was removed.
     */
    fun evict(placement: String): Boolean {
        XMediatorLogger.info(Category.googleAds) { GoogleAdsLoggerMessages.createDestroyingPlacement(placement) }
        return entries.remove(placement) != null
    }
}

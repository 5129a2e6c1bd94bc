package com.drabenex.xmediator.mediation.applovin.internal

import java.util.HashMap
import java.util.LinkedList

internal class PreloadedAdCache {
    val preloadedAds: HashMap<String, PreloadedAd> = hashMapOf()

    /** Marks the zone's preloaded ad as in use; returns false if it already was. */
    @Synchronized
    fun acquire(zoneId: String): Boolean {
        // The first call for a zone creates its entry, so an unknown zone is acquired
        // successfully.
        val preloadedAd = preloadedAds.getOrPut(zoneId) {
            PreloadedAd(
                inUse = false,
                queue = LinkedList()
            )
        }
        // `@Synchronized` makes check-and-set atomic, so only one concurrent caller gets true.
        if (preloadedAd.inUse) {
            return false
        }
        preloadedAd.inUse = true
        return true
    }
}

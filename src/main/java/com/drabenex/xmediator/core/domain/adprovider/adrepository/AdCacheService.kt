/*
 * Defines a per-format ad cache: read the best or all summaries, pop or add ads, and watch
 * additions and removals.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd

interface AdCacheService {
    fun getBest(): LoadedAd.Summary?
    fun pop(): LoadedAd?
    fun getAll(): ArrayList<LoadedAd.Summary>
    fun add(cacheableAd: LoadedAd): Boolean
    fun size(): Int
    fun addObserver(observer: CacheObserver)
    fun removeObserver(observer: CacheObserver)
    interface CacheObserver {
        // Empty defaults let an observer override only the events it needs.
        fun onAdded(added: LoadedAd.Summary) {
        }

        fun onRemoved(removed: LoadedAd.Summary) {
        }
    }
}

/*
 * Keeps loaded ads of one ad format in a sorted cache, hands out the best one, and tells that
 * format's observers when ads enter or leave. Adding an ad makes this cache its owner through an
 * ExpirationForwarder, so an expiration result for that ad comes back to removeExpired. Popping or
 * expiring an ad clears that owner and sends a removal notice. After every add, the cache is
 * trimmed with maxSize and the trimmed ads are destroyed on a background coroutine.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.cache.SortedCache
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValueMapper
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResultListener
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AdCache(
    private val instanceCache: SortedCache<LoadedAd>,
    private val maxSize: Int,
    private val adCacheType: AdFormat2
) : AdCacheService {
    private val logTag = "$adCacheType(cache)"

    /**
     * SupervisorJob keeps one failing destroy coroutine from cancelling the scope or the later
     * destroy coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + CoroutineDispatchers().defaultDispatcherLazy.value)

    init {
        // Building a cache puts an empty observer list in place for this format, replacing any
        // list already stored for it.
        observersByType[adCacheType] = CopyOnWriteArrayList()
    }

    companion object {
        // Observers are shared by every cache of the same ad type
        private val observersByType = LinkedHashMap<AdFormat2, CopyOnWriteArrayList<AdCacheService.CacheObserver>>()

        private fun logDebug(tag: String, message: () -> String) {
            XMediatorLogger.debug(Category.adRepository) { "$tag -> ${message()}" }
        }

        private fun logInfo(tag: String, message: () -> String) {
            XMediatorLogger.info(Category.adRepository) { "$tag -> ${message()}" }
        }
    }

    /**
     * Set as the owner of each added ad, so an expiration result for that ad is routed to
     * removeExpired on this cache.
     */
    private val expirationListener: ResultListener = ExpirationForwarder(this)

    override fun getAll(): ArrayList<LoadedAd.Summary> {
        val snapshot = instanceCache.snapshot()
        val all = ArrayList<LoadedAd.Summary>(snapshot.size)
        snapshot.forEach {
            // Each ad's load info is refreshed before its summary is taken, so the summaries show
            // current state.
            it.refreshLoadInfo()
            all.add(LoadedAd.Summary(it.internalResult, it.successResult))
        }
        return all
    }

    override fun getBest(): LoadedAd.Summary? {
        // The best ad is the greatest one by LoadedAd's ordering. An empty cache yields null,
        // which is logged and returned as is.
        val best = instanceCache.items.maxOrNull()
        return if (best == null) {
            best
        } else {
            best.refreshLoadInfo()
            LoadedAd.Summary(best.internalResult, best.successResult)
        }.apply { logDebug(logTag) { "Get best is = $this" } }
    }

    override fun pop(): LoadedAd? {
        // The ad comes from peekLast. If one is found, its owner is cleared and observers get a
        // removal notice. Null is returned when nothing is there.
        instanceCache.peekLast().let {
            logInfo(logTag) { "Pop best is = $it newSize ${instanceCache.items.size}" }
            logDebug(logTag) { "Pop best is = $it items in cache = ${instanceCache.snapshot()
                .map { instance -> 
                    instance.refreshLoadInfo()
                    LoadedAd.Summary(instance.internalResult, instance.successResult)
                }
            }" }
            it?.let { ad -> notifyRemoved(ad) }

            return it
        }
    }

    private fun notifyRemoved(cacheableAd: LoadedAd) {
        // Clearing the owner stops later expiration results from reaching this cache's
        // removeExpired.
        cacheableAd.owner = null
        if (XMediatorToggles.isAdReportedExpirationEnabled) {
            (cacheableAd.adapter as? Expirable)?.expirationListener = cacheableAd
        }
        cacheableAd.refreshLoadInfo()
        val summary = LoadedAd.Summary(cacheableAd.internalResult, cacheableAd.successResult)
        logDebug(logTag) { "notify ${observersByType[adCacheType]?.size} observers remove ${InstanceValueMapper.toInstanceValue(summary.successResult)}" }
        observersByType[adCacheType]?.forEach { observer ->
            observer.onRemoved(summary)
        }
    }

    override fun size(): Int {
        return instanceCache.items.size
    }

    private fun notifyAdded(cacheableAd: LoadedAd) {
        // The owner is set before observers are told, so from now on an expiration removes the ad
        // from this cache.
        cacheableAd.owner = expirationListener
        if (XMediatorToggles.isAdReportedExpirationEnabled) {
            (cacheableAd.adapter as? Expirable)?.expirationListener = cacheableAd
        }
        logDebug(logTag) { "notify ${observersByType[adCacheType]?.size} observers added $cacheableAd" }
        observersByType[adCacheType]?.forEach { observer ->
            cacheableAd.refreshLoadInfo()
            observer.onAdded(LoadedAd.Summary(cacheableAd.internalResult, cacheableAd.successResult))
        }
    }

    fun removeExpired(ad: LoadedAd) {
        // Only an ad that is actually present triggers a removal notice. A repeated or unknown ad
        // is ignored.
        val removed = instanceCache.items.remove(ad)
        if (removed) {
            logDebug(logTag) { "Instance expired = $ad, cache = ${instanceCache.snapshot()}" }
            notifyRemoved(ad)
        }
    }

    private fun evict(limit : Int) {
        // Every ad returned by takeFirst is destroyed in its own coroutine on the default
        // dispatcher. No observer is notified for these ads.
        val removed = instanceCache.takeFirst(limit)
        if (removed.isNotEmpty()) {
            logDebug(logTag) { "removing ${removed.size} size ${instanceCache.items.size}" }
            removed.forEach { scope.launch { it.adapter.destroy() } }
        }
    }

    override fun add(cacheableAd: LoadedAd): Boolean {
        // Duplicates are found by comparing adapters, not ads. An ad whose adapter is already
        // cached gets false and no notice, but trimming still runs. Otherwise the ad is inserted,
        // observers hear of it only if the insertion succeeded, and trimming follows.
        return if (instanceCache.snapshot().map { it.adapter }.contains(cacheableAd.adapter))  {
            evict(maxSize)
            logInfo(logTag) { "Instance $cacheableAd exists in cache, cache size = ${instanceCache.items.size}" }
            false
        } else {
            val added = instanceCache.items.add(cacheableAd)
            logInfo(logTag) { "Instance $cacheableAd is added = $added, cache size = ${instanceCache.items.size}" }
            logDebug(logTag) { "Instance added = $added, cache = ${instanceCache.snapshot()}" }
            if (added) {
                notifyAdded(cacheableAd)
            }
            evict(maxSize)
            added
        }
    }

    override fun addObserver(observer: AdCacheService.CacheObserver) {
        val registered = observersByType[adCacheType]?.add(observer)
        logDebug(logTag) { "Observer = $observer is registered = $registered, total observers = ${observersByType[adCacheType]?.size}" }
        // Registering replays the current best ad as onAdded to every observer of this format, not
        // only to the new one.
        instanceCache.items.maxOrNull()?.let { notifyAdded(it) }
    }

    override fun removeObserver(observer: AdCacheService.CacheObserver) {
        val unregistered = observersByType[adCacheType]?.remove(observer)
        logDebug(logTag) { "Observer = $observer is unregister = $unregistered total observers = ${observersByType[adCacheType]?.size}" }
    }

}

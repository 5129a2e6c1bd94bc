/*
 * Keeps an ad cache filled by choosing which placement entries to load, running those loads
 * concurrently and writing their results back into a shared state store. Every entry point runs
 * inside semaphore.runScoped and ends in startFilling. That covers a new ad-unit config, a key
 * promoted from WAITING, a cache removal and a retry timer firing. startFilling picks candidates
 * by priority tier, marks them RUNNING and launches loads. Each result comes back through markIdle
 * or markFailed, which trigger another pass. When nothing can start, a timer is scheduled for the
 * store's next retry delay.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.GlobalSemaphoreServiceDefault
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdFillerStateStore.AdFillPriority
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdFillerStateStore.AdFillStatus
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheLimits
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Concurrency
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger.logInfo
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolverDefault
import com.drabenex.xmediator.core.domain.buffer.utils.Timer2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AdRepositoryFillerServiceDefault(
    adCacheType: AdFormat2,
    private val adPlacementResolver: AdPlacementResolverDefault,
    private val adPlacementProviderFactory: AdPromiseFactory,
    coroutineDispatchers: CoroutineDispatchers,
    adCacheService: AdCacheService,
) : AdRepositoryLoader, AdCacheService.CacheObserver {
    /**
     * Holds the pending retry timers in retryJobs and the optional notifyError hook; scheduleRetry
     * and startFilling both read it.
     */
    private val retryService = adCacheType.createBuffer(coroutineDispatchers)
    private val semaphore = GlobalSemaphoreServiceDefault()
    internal val logTag = "$adCacheType(filler)"
    /**
     * The placeholder store has no entries and maxParallel 0, so a pass before loadAdUnit computes
     * freeSlots 0 - 0 = 0 and starts nothing.
     */
    internal var stateStore =
        adPlacementProviderFactory.create(
            AdTypeConfig(
                emptyList(),
                emptyList(),
                CacheLimits(0, 0),
                RetryPolicy(1000L, 2, 2),
                Concurrency(0),
                adCacheType,
            )
        )
    /**
     * SupervisorJob keeps one failed load or timer coroutine from cancelling the scope or its
     * sibling loads.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatchers.ioDispatcher)

    init {
        // Registers for onRemoved, so removing an ad from the cache leads to a refill pass.
        adCacheService.addObserver(this)
    }

    override suspend fun loadAdUnit(adTypeConfig: AdTypeConfig) {
        logInfo(logTag) { formatStart(adTypeConfig) }
        val newStateStore =
            adPlacementProviderFactory.create(adTypeConfig)
        // The whole store is swapped, so loads still in flight write their results to whichever
        // store is current when they finish.
        stateStore = newStateStore
        semaphore.runScoped("") { startFilling() }
    }

    /**
     * Same path as loadAdByKey: fillAd only acts on an entry that is WAITING.
     */
    override suspend fun reloadAdByKey(key: String) {
        semaphore.runScoped("") { fillAd(key) }
    }

    override suspend fun loadAdByKey(key: String) {
        semaphore.runScoped("") { fillAd(key) }
    }

    override fun onRemoved(removed: LoadedAd.Summary) {
        scope.launch {
            semaphore.runScoped("") {
                val store = stateStore
                // The removed ad is matched to its filler entry by the placementId of its load
                // result.
                val entry = store.entries[removed.internalLoadResult.placementId]
                // Only IDLE entries whose priority ranks above NO_FILL are re-queued, so entries
                // that last returned no fill are left as they are.
                if (entry != null &&
                    entry.status == AdFillStatus.IDLE &&
                    entry.priority > AdFillPriority.NO_FILL
                ) {
                    // A full-screen entry that can wait is parked as WAITING until loadAdByKey (a
                    // load or a close) promotes it. Any other entry is refilled at once with HIGH
                    // priority.
                    if (store.adCacheType is AdFormat2.FullScreenFormat && entry.canWait) {
                        store.entries[entry.key] =
                            entry.copy(status = AdFillStatus.WAITING, updatedAt = store.clock.now())
                    } else {
                        store.entries[entry.key] = entry.copy(
                            status = AdFillStatus.IDLE,
                            priority = AdFillPriority.HIGH,
                            updatedAt = store.clock.now(),
                        )
                    }
                }
                // Runs even when no entry changed, because the removal itself frees cache space
                // below maxSize and targetSize.
                startFilling()
            }
        }
    }

    private suspend fun scheduleRetry(delay: Duration) {
        logInfo(logTag) { formatRetryWait(delay) }
        // The timer fires outside the semaphore, so the callback enters it again before touching
        // the store.
        val callback: suspend () -> Unit = { semaphore.runScoped("") { startFilling() } }
        with(retryService) {
            // For example, a 1.5 s delay becomes 1500 ms.
            val delayMillis = delay.inWholeMilliseconds
            val timer = Timer2(scope.coroutineContext)
            // The timer removes itself before running the callback, so retryJobs only holds timers
            // that have not fired yet.
            timer.schedule(delayMillis) {
                retryJobs.remove(timer)
                callback()
            }
            retryJobs.add(timer)
        }
    }

    private suspend fun markIdle(adId: String) {
        logInfo(logTag) { formatLoadSuccess(adId) }
        val store = stateStore
        // Only a RUNNING entry is reset; a result for an entry in any other state leaves it
        // unchanged, but a new pass still runs.
        store.entries[adId]?.takeIf { it.status == AdFillStatus.RUNNING }?.let {
            store.entries[adId] = it.copy(
                status = AdFillStatus.IDLE,
                priority = AdFillPriority.NORMAL,
                updatedAt = store.clock.now(),
            )
        }
        startFilling()
    }

    private suspend fun markFailed(
        adId: String,
        result: WaterfallResult,
    ) {
        logInfo(logTag) { formatLoadFailure(adId, result) }
        // A waterfall NoFill is ranked NO_FILL, and any other error is ranked FAILED; startFilling
        // treats the two tiers differently.
        val priority = if (result is WaterfallResult.NoFill) AdFillPriority.NO_FILL else AdFillPriority.FAILED
        val store = stateStore
        store.entries[adId]?.takeIf { it.status == AdFillStatus.RUNNING }?.let {
            store.entries[adId] = it.copy(
                status = AdFillStatus.IDLE,
                priority = priority,
                updatedAt = store.clock.now(),
            )
        }
        // Every failure grows the backoff, and while currentDelay() is non-zero the NO_FILL and
        // FAILED tiers are not started.
        store.backoff.increase()
        startFilling()
    }

    private suspend fun startFilling() {
        // Pending retry timers are cancelled at the start of each pass, so the only timer left is
        // the one this pass may schedule at its end.
        retryService.notifyError?.invoke("RetryService is canceled")
        for (timer in retryService.retryJobs) {
            timer.cancel()
        }

        val store = stateStore
        var keysToLoad: List<String>? = null
        if (store.isActive.get()) {
            // Example: with maxParallel 3 and one RUNNING entry, two loads may start.
            val freeSlots = store.config.concurrency.maxParallel -
                store.entries.values.filter { it.status == AdFillStatus.RUNNING }.size
            val cached = store.cache.loadedAds()
            // Nothing starts once the cache holds maxSize ads, whatever the priority.
            if (freeSlots > 0 && cached.size < store.config.cacheConfiguration.maxSize) {
                val threshold = store.priorityThreshold()
                // The HIGH tier ignores both the threshold and targetSize and is limited only by
                // maxSize.
                var candidates = store.entriesWithPriority(AdFillPriority.HIGH, cached)
                if (candidates == null) {
                    // NORMAL needs the threshold to allow it and the cache to be below targetSize;
                    // selectLoadable then filters that list.
                    val normal =
                        if (AdFillPriority.NORMAL >= threshold &&
                            cached.size < store.config.cacheConfiguration.targetSize
                        ) {
                            store.entriesWithPriority(AdFillPriority.NORMAL, cached)
                        } else {
                            null
                        }
                    candidates = normal?.let { store.selectLoadable(it, cached) }
                    if (candidates == null) {
                        // NO_FILL needs a strict pass of the threshold and space below targetSize,
                        // while FAILED checks only the threshold. Example: with targetSize 2 and 2
                        // ads cached, NORMAL and NO_FILL are skipped but FAILED can still be
                        // chosen.
                        var retried =
                            if (AdFillPriority.NO_FILL > threshold &&
                                cached.size < store.config.cacheConfiguration.targetSize
                            ) {
                                store.entriesWithPriority(AdFillPriority.NO_FILL, cached)
                            } else {
                                null
                            }
                        if (retried == null) {
                            retried =
                                if (AdFillPriority.FAILED > threshold) {
                                    store.entriesWithPriority(AdFillPriority.FAILED, cached)
                                } else {
                                    null
                                }
                        }
                        // Entries that failed before are only retried once the backoff has elapsed
                        candidates = if (retried == null || store.backoff.currentDelay() != 0L) null else retried
                    }
                }
                if (candidates != null) {
                    // Example: with 5 candidates and 2 free slots, only the first 2 are started,
                    // and the rest wait for a later pass.
                    val started = candidates.take(freeSlots)
                    for (entry in started) {
                        store.entries[entry.key] =
                            entry.copy(status = AdFillStatus.RUNNING, updatedAt = store.clock.now())
                    }
                    // Entries are marked RUNNING before any load launches, so a pass that runs in
                    // between counts them against maxParallel.
                    store.markStarted(cached)
                    keysToLoad = started.map { it.key }
                }
            }
        }

        // Either loads start or a retry is scheduled, never both.
        if (keysToLoad != null) {
            for (key in keysToLoad) {
                load(key)
            }
        } else {
            scheduleNextRetry()
        }
    }

    private fun load(key: String) {
        // resolve runs outside any semaphore, so several loads can be in flight at once. Their
        // results are applied one at a time on the main semaphore.
        scope.launch {
            // Each fill request carries the key and an empty CustomProperties.
            val adRequest = AdRequest(key, CustomProperties())
            val result = adPlacementResolver.resolve(adRequest)
            semaphore.runScoped("") {
                when (result) {
                    is Either.Error -> markFailed(key, result.error)
                    is Either.Success -> markIdle(key)
                }
            }
        }
    }

    private suspend fun scheduleNextRetry() {
        // A null delay schedules no timer, so filling resumes only on a config load, a key
        // promotion, a cache removal or a load result.
        stateStore.nextRetryDelay()?.let {
            scheduleRetry(it)
        }
    }

    private suspend fun fillAd(key: String) {
        val store = stateStore
        store.entries[key]?.let { entry ->
            if (entry.status == AdFillStatus.WAITING) {
                store.entries[key] = entry.copy(
                    status = AdFillStatus.IDLE,
                    priority = AdFillPriority.HIGH,
                    updatedAt = store.clock.now(),
                )
                startFilling()
            }
        }
    }

    private fun closeAd(key: String) {
        val store = stateStore
        store.entries[key]?.let {
            if (it.status == AdFillStatus.IDLE) {
                // Lowers an IDLE entry to NO_FILL without changing its status and without starting
                // a pass.
                store.entries[key] = it.copy(priority = AdFillPriority.NO_FILL, updatedAt = store.clock.now())
            }
        }
    }

    /**
     * Message builders called inside the logInfo lambdas.
     */
    private companion object {
        fun formatStart(data: AdTypeConfig) = "start filler with $data"
        /**
         * The delay is printed in seconds with two decimals.
         */
        fun formatRetryWait(data: Duration) = "waiting to retry ${data.toString(DurationUnit.SECONDS, 2)} seconds"
        fun formatLoadSuccess(data: String) = "load success $data"
        fun formatLoadFailure(adId: String, result: WaterfallResult) =
            "load failure $adId with error $result"
    }
}

package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.WallClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The fill state of one ad format's placements: which are loading, waiting or idle and how urgent
 * each is. Eager placements start idle at NORMAL priority; lazy ones wait until they are asked for.
 * A placement that already has an ad in the cache is not loaded again.
 */
internal class AdFillerStateStore(
    configuration: AdTypeConfig,
    adCacheService: AdCacheService,
    val adCacheType: AdFormat2,
    retryBackoffTimer: Backoff,
) {
    enum class AdFillStatus { IDLE, RUNNING, WAITING }

    /** Declared from least to most urgent, so priorities compare by urgency. */
    enum class AdFillPriority { FAILED, NO_FILL, NORMAL, HIGH }

    data class Entry(
        val key: String,
        val status: AdFillStatus,
        val priority: AdFillPriority,
        val updatedAt: Long,
        val canWait: Boolean,
    )

    /** The ads the cache holds, by placement. */
    class CacheView(private val cacheService: AdCacheService) {
        fun loadedAds(): List<String> = cacheService.getAll().map { it.internalLoadResult.placementId }
    }

    val config: AdTypeConfig = configuration
    val clock: Clock2 = WallClock()
    val backoff: Backoff = retryBackoffTimer
    val cache = CacheView(adCacheService)

    /** A store with no concurrency (the placeholder before the first config) never starts loads. */
    val isActive = AtomicBoolean(configuration.concurrency.maxParallel > 0)

    val entries: MutableMap<String, Entry> = ConcurrentHashMap<String, Entry>().also { map ->
        val now = clock.now()
        configuration.lazyPlacements.forEach {
            map[it.id] = Entry(it.id, AdFillStatus.WAITING, AdFillPriority.NORMAL, now, canWait = true)
        }
        configuration.eagerPlacements.forEach {
            map[it.id] = Entry(it.id, AdFillStatus.IDLE, AdFillPriority.NORMAL, now, canWait = false)
        }
    }

    /**
     * While the backoff still runs only NORMAL and HIGH entries may load; once it has elapsed the
     * entries that failed or had no fill may be tried again.
     */
    fun priorityThreshold(): AdFillPriority =
        if (backoff.currentDelay() > 0) AdFillPriority.NORMAL else AdFillPriority.FAILED

    /** Idle entries of that priority whose placement has no ad in the cache; null when there are none. */
    fun entriesWithPriority(priority: AdFillPriority, cached: List<String>): List<Entry>? =
        entries.values
            .filter { it.status == AdFillStatus.IDLE && it.priority == priority && it.key !in cached }
            .sortedBy { it.updatedAt }
            .takeIf { it.isNotEmpty() }

    /** The candidates still worth loading with the cache as it is; null when none remain. */
    fun selectLoadable(candidates: List<Entry>, cached: List<String>): List<Entry>? =
        candidates.filter { it.key !in cached }.takeIf { it.isNotEmpty() }

    /** A pass that started loads while no entry is failing ends the backoff. */
    fun markStarted(cached: List<String>) {
        val failing = entries.values.any {
            it.key !in cached && (it.priority == AdFillPriority.FAILED || it.priority == AdFillPriority.NO_FILL)
        }
        if (!failing) backoff.reset()
    }

    /** How long until failed or unfilled placements may be tried again; null when none wait for it. */
    fun nextRetryDelay(): Duration? {
        val waiting = entries.values.any {
            it.status == AdFillStatus.IDLE && (it.priority == AdFillPriority.FAILED || it.priority == AdFillPriority.NO_FILL)
        }
        if (!waiting || !isActive.get()) return null
        return backoff.currentDelay().milliseconds
    }
}

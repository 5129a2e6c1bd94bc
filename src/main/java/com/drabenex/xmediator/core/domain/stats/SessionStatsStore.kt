/*
 * Keeps persisted, per-session ad stats for placements on top of the database DAO. On construction
 * it registers itself as a session listener and prunes old records in a coroutine on its own
 * context, and it prunes again on each session change. Ad stats are a summary of eCPM values
 * within the history window. That summary is cached per placement, and nothing in this class
 * removes cache entries, so the first summary computed is what later calls return.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.room.SafeWaterfallResultDao
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext

/**
 * timeProvider receives an hour count from the expiry settings, and its result is used as the
 * cutoff timestamp for pruning and for history queries.
 */
class SessionStatsStore(
    database: XMediatorDatabase,
    sessionManager: SessionManager2,
    val coroutineContext: CoroutineContext,
    private val timeProvider: (Int) -> Long
) : SessionChangeObserver {

    internal val clock: Clock2 = ServiceLocator.clock.value
    internal val requestCount = AtomicLong(0)
    val statsDao = SafeWaterfallResultDao(database.dao())
    /**
     * Per-placement results of getHistogramSummary, keyed by placement id.
     */
    internal val cache = ConcurrentHashMap<String, Map<String, Any>>()

    init {
        sessionManager.listeners.add(this)
        // The initial prune is launched, not awaited, so the constructor returns before old
        // records are deleted.
        CoroutineScope(coroutineContext).launch { pruneOldRecords() }
    }

    override fun onSessionChange() {
        CoroutineScope(coroutineContext).launch { pruneOldRecords() }
    }

    suspend fun pruneOldRecords() {
        val now = timeProvider(InitializationRepository.defaultExpiry.maxHistoryHours)
        // Waterfall results and impressions are pruned with the same cutoff, derived from
        // maxHistoryHours rather than historyHours.
        statsDao.deleteOldWaterfallResults(3000, now)
        statsDao.deleteOldImpressions(3000, now)
    }

    /**
     * Returns clock.now minus the latest stored timestamp for the placement, or null when no
     * record exists.
     */
    suspend fun timeSinceLastAd(placementId: String): Long? {
        val latestTimeStamp = statsDao.getLatestTimestamp(placementId)
        return if (latestTimeStamp != null) {
            val now = clock.now()
            now - latestTimeStamp
        } else {
            null
        }
    }

    internal suspend fun getHistogramSummary(placementId: String): Map<String, Any> {
        val oldestTimestamp =
            timeProvider(InitializationRepository.defaultExpiry.historyHours)
        // hist_cpm_last is the last value in the order the DAO returns them.
        val impressions = statsDao.getEcpmValuesSince(placementId, oldestTimestamp)
            .map { it.toFloat() }
        return if (impressions.isEmpty()) {
            mapOf()
        } else {
            mapOf(
                "hist_cpm_last" to impressions.last(),
                "hist_impression_count" to impressions.size
            )
        }

    }

    /**
     * An empty summary is a non-null map, so it is cached too; a placement with no impressions at
     * first keeps returning an empty map from this cache.
     */
    suspend fun getAdStats(placementId: String): Map<String, Any> {
        val cachedStats = cache.get(placementId)
        return if (cachedStats != null) {
            cachedStats
        } else {
            val adStats = getHistogramSummary(placementId)
            cache.put(placementId, adStats)
            adStats
        }
    }
}

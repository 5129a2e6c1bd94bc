/*
 * Implements StatsRepository over a SessionStatsObserver and an optional session store. Suspend
 * operations run on a private IO scope and hand off to helper classes, while the non-suspend ones
 * update the observer's concurrent collections directly.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.android.xmediator.device_properties.DevicePropertyRegistry
import com.drabenex.android.xmediator.device_properties.domain.DeviceProperty
import com.drabenex.android.xmediator.device_properties.domain.toLowerKey
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

class StatsRepositoryDefault(
    private val sessionManager: SessionManager2
) : StatsRepository {

    internal val scope = CoroutineScope(
        SupervisorJob() + CoroutineDispatchers().ioDispatcherLazy.value
    )

    internal val stats = SessionStatsObserver(sessionManager)

    /**
     * Not assigned in this class; while it is null the fetchers return null and the initializer
     * does nothing.
     */
    internal var currentStore: SessionStatsStore? = null

    override suspend fun saveResult(statsWaterfallResult: StatsWaterfallResult) {
        withContext(scope.coroutineContext) {
            AddWaterfallResultSuspend(this@StatsRepositoryDefault, statsWaterfallResult).addWaterfallResult()
        }
    }

    override fun deleteResultsBefore(timestamp: Long) {
        val recentCpms = stats.recentCpms

        // Keeps only the ten most recent values.
        recentCpms.offer(timestamp)
        // Example: with ten entries, offering an eleventh gives size eleven, so poll drops the
        // head, the oldest value.
        if (recentCpms.size > 10) {
            recentCpms.poll()
        }
    }

    override fun recordLatency(name: String, latency: Long) {
        stats.latencies[name] = latency

        // Publishes every network name that has a recorded latency, from getNetworkNames, under
        // the network-ready device property key.
        DevicePropertyRegistry.setCustomProperty(
            DeviceProperty.NETWORK_READY.toLowerKey() to getNetworkNames()
        )
    }

    override fun removeAdStats(placementId: String) {
        // The first call for a placement creates a counter at zero, which the next line raises to
        // one.
        stats.placementCounts.putIfAbsent(placementId, AtomicInteger())
        stats.placementCounts[placementId]?.incrementAndGet()
    }

    override suspend fun getAdStats(placementId: String): Map<String, Any> {
        return withContext(scope.coroutineContext) {
            GetAdStatsSuspend(this@StatsRepositoryDefault, placementId).getAdStats()
        }
    }

    fun getNetworkNames(): List<String> {
        return stats.latencies.keys.toList()
    }
}

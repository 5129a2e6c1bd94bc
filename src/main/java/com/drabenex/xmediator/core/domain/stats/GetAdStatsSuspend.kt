/*
 * Builds the stats map for one placement by merging the in-memory history, the session store's
 * persisted summary, latency, the three cpm fetchers, time since last ad, the request count and
 * the session id. Entries are added in order, so a later entry replaces an earlier one with the
 * same key. Store failures are logged and that part is skipped. Each fetcher runs on the
 * repository scope's context and adds its key only when it returns non-null.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.android.xmediator.device_properties.domain.DeviceProperty
import com.drabenex.android.xmediator.device_properties.domain.toLowerKey
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

class GetAdStatsSuspend(private val repository: StatsRepositoryDefault, private val placementId: String) {

    suspend fun getAdStats(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()

        val stats = repository.stats
        // toList snapshots the concurrent queue so last and size agree, e.g. history [1.2, 3.4]
        // gives cpm_last 3.4 and impression_count 2; an absent or empty history adds nothing.
        val internalStats =
            stats.ecpmHistory[placementId]?.toList()?.takeIf { it.isNotEmpty() }?.let {
                mapOf(
                    "cpm_last" to it.last(),
                    "impression_count" to it.size
                )
            } ?: mapOf()
        result += internalStats

        // The store's keys are hist_-prefixed, so they sit beside cpm_last and impression_count
        // instead of replacing them.
        val externalStats = try {
            repository.currentStore?.getAdStats(placementId) ?: emptyMap()
        } catch (exception: Throwable) {
            XMediatorLogger.warning { exception.toString() }
            XMediatorLogger.debug { exception.stackTraceToString() }
            emptyMap()
        }
        result += externalStats

        // -1 when no latency has been recorded yet
        result += DeviceProperty.ROUND_TRIP_LATENCY.toLowerKey() to
                (stats.recentCpms.takeIf { it.isNotEmpty() }?.average()?.toLong() ?: -1L)

        withContext(repository.scope.coroutineContext) {
            SessionCpmsFetcher(repository, placementId).fetch()
        }?.also { result.put("session_cpms", it) }

        withContext(repository.scope.coroutineContext) {
            PreviousSessionCpmsFetcher(repository, placementId).fetch()
        }?.also { result.put("previous_session_cpms", it) }

        withContext(repository.scope.coroutineContext) {
            LastFourCpmsFetcher(repository, placementId).fetch()
        }?.also { result.put("last_four_cpms", it) }

        try {
            repository.currentStore?.timeSinceLastAd(placementId)?.also {
                result.put("time_since_last_ad", it)
            }
        } catch (exception: Throwable) {
            XMediatorLogger.warning { exception.toString() }
            XMediatorLogger.debug { exception.stackTraceToString() }
        }

        // request_count appears only once a counter exists for this placement; it is read once,
        // not atomically with the other values.
        stats.placementCounts[placementId]?.also {
            result.put("request_count", it.get())
        }

        // The session id is always present, even when every other source contributed nothing.
        result.put(DeviceProperty.SESSION_ID.toLowerKey(), stats.sessionManager.currentSession.sessionId)

        return result
    }
}

/*
 * Records one waterfall result in two places: the in-memory per-placement eCPM history, capped at
 * 100 entries, and then the current session store. The store write runs on the store's own
 * coroutine context. If there is no current store, only the history is updated, and any store
 * failure is logged rather than rethrown.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue

class AddWaterfallResultSuspend(
    private val repository: StatsRepositoryDefault,
    private val result: StatsWaterfallResult
) {
    suspend fun addWaterfallResult() {
        val rollingStats = repository.stats
        val id = result.placementId
        val ecpm = result.ecpm

        // Keep only the most recent 100 eCPM values per placement
        val queue = rollingStats.ecpmHistory.getOrPut(id) { ConcurrentLinkedQueue() }
        // Add then poll keeps the newest 100 values: the 101st add pushes the size to 101, so the
        // head (oldest) value is dropped.
        queue.add(ecpm)
        if (queue.size > 100) {
            queue.poll()
        }

        try {
            // This return exits addWaterfallResult entirely, after the history update has already
            // happened.
            val currentSessionStore = repository.currentStore ?: return
            withContext(currentSessionStore.coroutineContext) {
                currentSessionStore.addWaterfallResult(result)
            }
        } catch (exception: Throwable) {
            XMediatorLogger.warning { exception.toString() }
            XMediatorLogger.debug { exception.stackTraceToString() }
        }
    }
}

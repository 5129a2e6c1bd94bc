package com.drabenex.xmediator.core.domain.stats

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Recalculates and caches the historic histogram for a placement.
 */
internal suspend fun SessionStatsStore.calculateHistoricMap(id: String) {
    withContext(Dispatchers.IO) {
        // Computed on the IO dispatcher; the cached summary is replaced, not merged.
        cache[id] = getHistogramSummary(id)
    }
}

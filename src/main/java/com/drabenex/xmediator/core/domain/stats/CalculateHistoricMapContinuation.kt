package com.drabenex.xmediator.core.domain.stats

import kotlinx.coroutines.withContext

/**
 * Recalculates and caches the historic histogram for a placement.
 */
internal suspend fun SessionStatsStore.calculateHistoricMap(id: PlacementId) {
    withContext(ioDispatcher) {
        // Computed on ioDispatcher; the cached summary is replaced, not merged.
        cache[id] = getHistogramSummary(id)
    }
}

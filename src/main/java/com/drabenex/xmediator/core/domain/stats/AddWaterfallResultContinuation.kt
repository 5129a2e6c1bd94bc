/*
 * Records one waterfall outcome as a row tagged with the current session counter and a lowercased
 * network name, then rebuilds the cached histogram summary for that placement.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.infrastructure.room.WaterfallResultEntity
import java.util.Locale

/**
 * Stores a waterfall result and refreshes the historic map of its placement.
 */
internal suspend fun SessionStatsStore.addWaterfallResult(statsWaterfallResult: StatsWaterfallResult) {
    val now = clock.now()
    val entity = WaterfallResultEntity(
        placementId = statsWaterfallResult.placementId,
        adType = statsWaterfallResult.adType,
        network = statsWaterfallResult.network.lowercase(Locale.US),
        sessionCounter = requestCount.get(),
        ecpm = statsWaterfallResult.ecpm,
        latency = statsWaterfallResult.latency,
        timestamp = now
    )
    statsDao.insertWaterfallResult(entity)

    // Runs after the insert, so the recalculated summary includes the row just stored.
    calculateHistoricMap(statsWaterfallResult.placementId)
}

package com.drabenex.xmediator.core.domain.stats

/**
 * Starts the stats store.
 */
internal suspend fun SessionStatsStore.start() {
    // Only prunes old records; the session counter is set by updateCurrentSession.
    pruneOldRecords()
}

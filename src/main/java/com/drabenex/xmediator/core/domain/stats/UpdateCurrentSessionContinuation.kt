package com.drabenex.xmediator.core.domain.stats

/**
 * Sets the session counter to the latest stored session counter plus one.
 */
internal suspend fun SessionStatsStore.updateCurrentSession() {
    // An empty store yields -1, so the first session is 0.
    val latestSessionCounter = statsDao.getLatestSessionCounter() ?: -1L
    requestCount.set(latestSessionCounter + 1L)
}

package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport

/**
 * Kotlin form of the interface whose compiled form SessionStatsStore.java shows: the session stats
 * reports over all sessions, one session, or a time window. Null when the report could not be read.
 */
interface SessionStatsStore {
    suspend fun getConfiguration(): SessionStatsReport?

    suspend fun getSessionConfiguration(sessionId: String): SessionStatsReport?

    suspend fun getAggregatedStats(startTime: Long, endTime: Long): SessionStatsReport?
}

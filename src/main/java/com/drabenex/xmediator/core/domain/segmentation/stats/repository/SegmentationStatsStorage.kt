package com.drabenex.xmediator.core.domain.segmentation.stats.repository

import com.drabenex.xmediator.core.domain.initialization.session.SessionInfo
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Kotlin form of the interface whose compiled form SegmentationStatsStorage.java shows: per-session
 * stats keyed by SessionInfo or session id. endSession is the one call that does not suspend.
 */
interface SegmentationStatsStorage {
    suspend fun recordSessionStart(sessionInfo: SessionInfo)

    suspend fun recordDuration(sessionInfo: SessionInfo, adType: AdType, duration: Long)

    suspend fun recordEcpm(sessionInfo: SessionInfo, adType: AdType, ecpm: Float)

    suspend fun getSessionStats(sessionId: String): SessionStatsReport?

    suspend fun getTotalStats(): SessionStatsReport?

    fun endSession(sessionInfo: SessionInfo)

    /**
     * Time-window variant of the totals, distinct from getTotalStats, which takes no range.
     */
    suspend fun getAggregatedStats(startTime: Long, endTime: Long): SessionStatsReport?
}

package com.drabenex.xmediator.core.domain.segmentation.stats.repository

import com.drabenex.xmediator.core.domain.initialization.session.SessionInfo
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Kotlin form of the per-session stats store whose compiled form SegmentationStatsStorage.java
 * shows. endSession is the only call that does not suspend.
 */
internal interface SegmentationStatsStorage {
    suspend fun recordSessionStart(sessionInfo: SessionInfo)

    suspend fun recordDuration(sessionInfo: SessionInfo, adType: AdType, duration: Long)

    suspend fun recordEcpm(sessionInfo: SessionInfo, adType: AdType, ecpm: Float)

    suspend fun getSessionStats(sessionId: String): SessionStatsReport?

    suspend fun getTotalStats(): SessionStatsReport?

    fun endSession(sessionInfo: SessionInfo)

    /** Time-window variant of the totals. */
    suspend fun getAggregatedStats(startTime: Long, endTime: Long): SessionStatsReport?
}

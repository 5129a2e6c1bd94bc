package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Kotlin form of the interface whose compiled form SegmentationSessionService.java shows.
 */
interface SegmentationSessionService {
    fun start()

    suspend fun trackEcpm(type: AdType, value: Float)

    suspend fun trackDuration(type: AdType, duration: Long)

    suspend fun updateStats(config: SegmentationSessionConfig)

    // The read side (SessionStatsStore in the compiled form).

    /** The report over every stored session. */
    suspend fun getConfiguration(): SessionStatsReport?

    suspend fun getSessionConfiguration(sessionId: String): SessionStatsReport?

    suspend fun getAggregatedStats(startTime: Long, endTime: Long): SessionStatsReport?
}

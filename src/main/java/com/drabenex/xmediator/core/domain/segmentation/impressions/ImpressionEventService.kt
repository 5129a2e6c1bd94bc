package com.drabenex.xmediator.core.domain.segmentation.impressions

import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Kotlin form of the interface whose compiled form ImpressionEventService.java shows: records
 * shown impressions and their durations, and reads the stats back.
 */
interface ImpressionEventService : ImpressionStatsReader {
    suspend fun recordInitialization(retryPolicy: RetryPolicy)

    suspend fun recordImpression(id: String, placementId: String, adType: AdType, auctionPrice: Float, instanceId: String?)

    suspend fun updateDuration(sessionId: String, duration: Long)
}

package com.drabenex.xmediator.core.domain.stats

/**
 * Kotlin form of the interface whose compiled form StatsRepository.java shows.
 */
interface StatsRepository {
    suspend fun saveResult(statsWaterfallResult: StatsWaterfallResult)

    suspend fun getAdStats(placementId: String): AdStats

    fun deleteResultsBefore(timestamp: Long)

    fun removeAdStats(placementId: String)
}

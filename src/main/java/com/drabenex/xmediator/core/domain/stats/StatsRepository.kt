package com.drabenex.xmediator.core.domain.stats

/**
 * Kotlin form of the interface whose compiled form StatsRepository.java shows.
 */
interface StatsRepository {
    suspend fun saveResult(statsWaterfallResult: StatsWaterfallResult)

    suspend fun getAdStats(placementId: String): Map<String, Any>

    fun deleteResultsBefore(timestamp: Long)

    fun removeAdStats(placementId: String)

    /** Records how long a network took to start, in milliseconds, under its name. */
    fun recordLatency(name: String, latency: Long)
}

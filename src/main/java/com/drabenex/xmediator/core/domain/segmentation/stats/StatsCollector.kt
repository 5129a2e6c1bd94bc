package com.drabenex.xmediator.core.domain.segmentation.stats

/**
 * Kotlin form of the interface whose compiled form StatsCollector.java shows: builds the
 * behavioral reports and hands out the last ones built.
 */
interface StatsCollector {
    suspend fun generateReports()

    fun getSnapshot(): BehavioralReports?
}

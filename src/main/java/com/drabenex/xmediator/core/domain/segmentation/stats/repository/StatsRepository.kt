package com.drabenex.xmediator.core.domain.segmentation.stats.repository

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig

/**
 * Kotlin form of the interface whose compiled form StatsRepository.java shows: saves and reads
 * back the segmentation session configuration.
 */
interface StatsRepository {
    suspend fun saveStats(configuration: SegmentationSessionConfig)

    suspend fun getConfiguration(): SegmentationSessionConfig
}

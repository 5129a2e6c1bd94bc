/*
 * Read side of the impression stats: each suspend query takes an ordered, duplicate-free set of
 * ImpressionFilter and returns a count, sum or average over the matching impressions.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions

import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionFilter
import java.util.LinkedHashSet

/**
 * Kotlin form of the interface whose compiled form ImpressionStatsReader.java shows.
 */
interface ImpressionStatsReader {
    suspend fun averageDuration(filters: LinkedHashSet<ImpressionFilter>): Double

    suspend fun averageEcpm(filters: LinkedHashSet<ImpressionFilter>): Double

    suspend fun countImpressions(filters: LinkedHashSet<ImpressionFilter>): Int

    suspend fun sumDuration(filters: LinkedHashSet<ImpressionFilter>): Long

    suspend fun sumEcpm(filters: LinkedHashSet<ImpressionFilter>): Double
}

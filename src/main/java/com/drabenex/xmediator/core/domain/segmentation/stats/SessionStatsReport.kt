/*
 * Aggregates session counts and times with per-ad-type impression, eCPM and duration stats, and
 * sums those stats over a chosen set of ad types.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class SessionStatsReport(
    val sessionCount: Int,
    val activeTime: Long,
    val totalTime: Long,
    val adTypeStats: Map<AdType, AdTypeStats>,
) {

    /**
     * Ad types absent from adTypeStats add nothing, so an empty set gives 0.0; for example,
     * summing two types with 1.5 and 2.0 gives 3.5.
     */
    fun sumEcpm(adTypes: Set<AdType>): Double {
        val byAdTypeSumEcpm = adTypeStats.filterKeys { it in adTypes }.values.map { stats ->
            stats.sumEcpm
        }
        return byAdTypeSumEcpm.sum()
    }

    fun sumImpressions(adTypes: Set<AdType>): Int {
        val byAdTypeSumImpressions = adTypeStats.filterKeys { it in adTypes }.values.map { stats ->
            stats.impressions
        }
        return byAdTypeSumImpressions.sum()
    }

    /**
     * A null sumDuration counts as 0.
     */
    fun sumDuration(adTypes: Set<AdType>): Long {
        val byAdTypeSumDurations = adTypeStats.filterKeys { it in adTypes }.values.map { stats ->
            stats.sumDuration ?: 0L
        }
        return byAdTypeSumDurations.sum()
    }

    data class AdTypeStats(
        val impressions: Int,
        val sumEcpm: Double,
        val closes: Int?,
        val sumDuration: Long?,
    )
}

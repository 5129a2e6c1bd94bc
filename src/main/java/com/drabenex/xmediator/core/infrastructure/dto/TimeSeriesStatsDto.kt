/*
 * Turns behavioral session and purchase reports into one JSON time series entry per timeframe for
 * batch uploads. StatsConverter walks each timeframe's report and builds the per ad type and
 * purchase sub-payloads for that entry; a missing report yields null rather than an empty list.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.segmentation.stats.BehavioralReports
import com.google.gson.annotations.SerializedName

class TimeSeriesStatsDto(
    @SerializedName("tf_id") private val tfId: Long,
    @SerializedName("sc") private val sessionCount: Int,
    @SerializedName("uat") private val uniqueAdTypes: Int,
    @SerializedName("utt") private val uniqueTypeTimes: Int,
    @SerializedName("by_type") private val adTypeStats: Map<String, ImpressionPricingDTO>,
    @SerializedName("iap") private val purchasesStats: List<PurchaseDTO>
) {

    internal object StatsConverter {

        fun fromSegmentationStats(stats: BehavioralReports?): List<TimeSeriesStatsDto>? {
            // Null stats or null reports return null, so the tfs field can stay unset; an empty
            // reports map gives an empty list.
            val reports = stats?.reports ?: return null

            return reports.map { (timeframeDurationMinutes, timeframeReport) ->
                val sessionReport = timeframeReport.sessionReport

                val sessionCount = sessionReport.sessionCount
                // Times are reported in milliseconds and sent in seconds
                val activeTimeSecs = (sessionReport.activeTime / 1000).toInt()
                val totalTimeSecs = (sessionReport.totalTime / 1000).toInt()
                // Keys become the ad type's value string; if two keys shared a value, the later
                // entry would overwrite the earlier one.
                val byType = sessionReport.adTypeStats
                    .mapKeys { it.key.value }
                    .mapValues {
                        val stats = it.value
                        // Java constructor: impressions, cpm (the eCPM sum), closes, view time.
                        ImpressionPricingDTO(
                            stats.impressions,
                            stats.sumEcpm,
                            stats.closes,
                            stats.sumDuration
                        )
                    }


                // tfId is the timeframe duration in minutes, and the uat and utt keys carry the
                // active and total time in whole seconds.
                TimeSeriesStatsDto(
                    tfId = timeframeDurationMinutes,
                    sessionCount = sessionCount,
                    uniqueAdTypes = activeTimeSecs,
                    uniqueTypeTimes = totalTimeSecs,
                    adTypeStats = byType,
                    purchasesStats = timeframeReport.purchasesReport.purchases.map { purchaseRecord ->
                        // Java constructor: sku, purchase count, usd, unit count.
                        PurchaseDTO(
                            purchaseRecord.sku,
                            purchaseRecord.purchaseCount,
                            purchaseRecord.usd,
                            purchaseRecord.unitCount.takeIf { it > 0 },
                        )
                    }
                )
            }
        }
    }
}

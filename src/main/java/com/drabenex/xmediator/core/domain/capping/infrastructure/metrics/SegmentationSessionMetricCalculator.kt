/*
 * Answers session-based capping metrics from a SessionStatsReport. collect resolves the ad types
 * to filter by. It defaults to every AdType when the metric has no matcher or no adTypes, and
 * returns MissingValue for an empty set. It then fetches a report for the window: aggregated stats
 * over a rolling range ending at context.now, the lifetime configuration, or the session's
 * configuration. A null report also gives MissingValue; otherwise calculateValue maps the MetricId
 * to a number read or derived from the report, and the value is logged together with its inputs.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricsCollector
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionService
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Holds only the session service, so results depend solely on the metric, the context and the
 * report that service returns.
 */
internal class SegmentationSessionMetricCalculator(
    private val sessionStatsReporter: SegmentationSessionService
) : MetricsCollector {
    override suspend fun collect(metric: Metric, context: EvaluationContext): MetricValue {
        // Unlike the purchases calculator, a missing filter is expanded here to the full set of
        // AdType entries, so downstream sums always receive a concrete set.
        val adTypes = metric.matcher?.adTypes ?: AdType.entries.toSet()
        if (adTypes.isEmpty()) {
            XMediatorLogger.warning(Category.cappingMetrics) { emptyAdTypesMessage(metric) }
            return MetricValue.MissingValue
        }

        val report = when (val window = metric.window) {
            is CappingPeriod.RollingWindow -> {
                val to = context.now.time
                // The range ends at now and starts the window's whole-millisecond duration
                // earlier, e.g. a 30-minute window with now.time 5,000,000 gives from 3,200,000.
                val from = to - window.duration.inWholeMilliseconds
                sessionStatsReporter.getAggregatedStats(from, to)
            }

            CappingPeriod.Lifetime -> {
                sessionStatsReporter.getConfiguration()
            }

            CappingPeriod.Session -> {
                sessionStatsReporter.getSessionConfiguration(context.sessionId)
            }
        }

        if (report == null) {
            XMediatorLogger.warning(Category.cappingMetrics) { noReportMessage(metric, context) }
            return MetricValue.MissingValue
        }

        // adTypes only affects the ids that sum per ad type; TotalDuration, SessionCount,
        // TotalAdDuration and TotalNonAdDuration ignore it.
        val value = calculateValue(metric, report, adTypes)
        XMediatorLogger.info(Category.cappingMetrics) {
            calculatedMessage(metric, report, adTypes, value)
        }
        return value
    }

    private companion object {
        private fun emptyAdTypesMessage(metric: Metric) =
            "Session Metrics received empty adTypes. Metric: $metric"

        private fun noReportMessage(metric: Metric, context: EvaluationContext) =
            "No report found for window ${metric.window}, context $context"

        private fun unhandledMessage(metric: Metric) =
            "Session metrics received unhandled ${metric.id}"

        private fun calculatedMessage(
            metric: Metric,
            report: SessionStatsReport,
            adTypes: Set<AdType>,
            value: MetricValue
        ) =
            "Session Metrics calculated for metric $metric, report $report, adTypes $adTypes, value $value"

        fun calculateValue(metric: Metric, report: SessionStatsReport, adTypes: Set<AdType>): MetricValue {
            // Ids these branches don't name are unhandled.
            return when (metric.id) {
                MetricId.TotalPurchases,
                MetricId.TotalRevenue,
                MetricId.TotalClosesCount,
                MetricId.TotalCloseRate,
                -> {
                    XMediatorLogger.warning(Category.cappingMetrics) { unhandledMessage(metric) }
                    MetricValue.MissingValue
                }

                MetricId.TotalDuration -> {
                    MetricValue.NumberValue(report.totalTime.toDouble())
                }

                MetricId.SessionCount -> {
                    MetricValue.NumberValue(report.sessionCount.toDouble())
                }

                MetricId.TotalAdDuration -> {
                    MetricValue.NumberValue(report.activeTime.toDouble())
                }

                MetricId.TotalNonAdDuration -> {
                    // Subtract the durations of full-screen ad types from the activeTime, never going below zero
                    val adTypeStats = report.adTypeStats.filter { (key) ->
                        listOf(AdType.INTERSTITIAL, AdType.REWARDED, AdType.APP_OPEN).contains(
                            key
                        )
                    }
                    // A null sumDuration counts as 0. The full-screen list is fixed, so the
                    // metric's adTypes filter plays no part here.
                    val unavailableDuration = adTypeStats.map { it.value }.sumOf { it.sumDuration ?: 0L }

                    // E.g. activeTime 100 with interstitial 60 and rewarded 50 gives −10, which is
                    // clamped to 0.0.
                    val result = (report.activeTime - unavailableDuration).takeIf { it >= 0 } ?: 0L
                    MetricValue.NumberValue(result.toDouble())
                }

                MetricId.TotalImpressions -> {
                    MetricValue.NumberValue(report.sumImpressions(adTypes).toDouble())
                }

                MetricId.AverageERPM -> {
                    // This is the ECPM sum divided by 1000, e.g. a sum of 2500.0 gives 2.5.
                    val result = report.sumEcpm(adTypes) / 1000
                    MetricValue.NumberValue(result)
                }

                MetricId.AverageECPM -> {
                    val result = report.sumEcpm(adTypes)
                    MetricValue.NumberValue(result)
                }

                MetricId.TotalAdTypesDuration -> {
                    val result = report.sumDuration(adTypes)
                    MetricValue.NumberValue(result.toDouble())
                }

                MetricId.AverageDurationPerSession -> {
                    // A zero or negative activeTime yields 0.0 instead of a division; e.g. a
                    // summed duration of 300 over activeTime 1200 gives 0.25.
                    val result = if (report.activeTime > 0) report.sumDuration(adTypes)
                        .toDouble() / report.activeTime else 0.0
                    MetricValue.NumberValue(result)
                }

                MetricId.FillingRatio -> {
                    val impressions = report.sumImpressions(adTypes)
                    // With no impressions for the chosen ad types the result is 0.0 rather than a
                    // division by zero.
                    val result = if (impressions > 0) report.sumEcpm(adTypes) / impressions else 0.0
                    MetricValue.NumberValue(result)
                }

                MetricId.AverageDurationPerClose -> {
                    // Only ad types in the filter count, and a null closes value adds 0, so absent
                    // data never raises the divisor.
                    val closes = report.adTypeStats.filter { (adType) -> adTypes.contains(adType) }
                        .map { it.value }.sumOf { it.closes ?: 0 }
                    // E.g. a summed duration of 300 over 4 closes gives 75.0; zero closes gives
                    // 0.0.
                    val result = if (closes > 0) report.sumDuration(adTypes)
                        .toDouble() / closes else 0.0
                    MetricValue.NumberValue(result)
                }

                // The ids of the impressions, properties and purchases calculators.
                else -> {
                    XMediatorLogger.warning(Category.cappingMetrics) { unhandledMessage(metric) }
                    MetricValue.MissingValue
                }
            }
        }
    }
}

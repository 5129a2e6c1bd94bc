/*
 * Turns a capping Metric into a purchase-based MetricValue. collect first rejects an empty sku
 * filter. It then fetches a purchase report for the metric's window: by session id, over a rolling
 * range ending at context.now, or for the lifetime. It returns MissingValue when no report comes
 * back, and otherwise hands the report and the sku filter to calculateValue, which sums purchase
 * counts or USD revenue for the matching skus.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricsCollector
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventReporter
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseList
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * A MetricsCollector whose only state is the reporter, so each collect call stands on its own and
 * its result depends on the metric, the context and what the reporter returns.
 */
internal class PurchasesMetricCalculator(
    private val purchaseEventReporter: PurchaseEventReporter,
) : MetricsCollector {

    override suspend fun collect(metric: Metric, context: EvaluationContext): MetricValue {
        // A missing matcher or missing skus leaves this null, which calculateValue takes as no
        // filter; only a non-null empty set is rejected below.
        val skus = metric.matcher?.skus
        if (skus?.isEmpty() == true) {
            XMediatorLogger.warning(Category.cappingMetrics) { emptySkuMessage() }
            return MetricValue.MissingValue
        }

        // Each of the three reporter calls may yield null, so the result is checked before any sum
        // is taken.
        val purchases = when (val window = metric.window) {
            CappingPeriod.Session -> purchaseEventReporter.getSessionReport(context.sessionId)
            is CappingPeriod.RollingWindow -> {
                val to = context.now.time
                // The window ends at now and reaches back its whole-millisecond duration, e.g.
                // now.time 7,200,000 with a one-hour window gives from 3,600,000 and to 7,200,000.
                val from = to - window.duration.inWholeMilliseconds
                purchaseEventReporter.getReportBetween(from, to)
            }

            CappingPeriod.Lifetime -> purchaseEventReporter.getLifetimeReport()
        }

        if (purchases == null) {
            XMediatorLogger.warning(Category.cappingMetrics) { noReportMessage(metric, context) }
            return MetricValue.MissingValue
        }

        // The value is logged and then returned unchanged.
        return calculateValue(metric, purchases, skus).also { value ->
            XMediatorLogger.info(Category.cappingMetrics) { returnedMessage(value, metric) }
        }
    }

    private companion object {
        private fun emptySkuMessage() = "Purchases Metrics received empty sku"
        private fun noReportMessage(metric: Metric, context: EvaluationContext): String =
            "Purchases Metrics found no report for window ${metric.window}, context $context"

        private fun returnedMessage(value: MetricValue, metric: Metric): String =
            "Purchases Metrics returned $value for metric ${metric.id}"

        /**
         * Only the purchase ids give a value; every other MetricId is unhandled.
         */
        fun calculateValue(metric: Metric, purchases: PurchaseList, skus: Set<String>?): MetricValue {
            return when (metric.id) {
                MetricId.TotalDuration,
                MetricId.SessionCount,
                MetricId.TotalAdDuration,
                MetricId.TotalNonAdDuration,
                MetricId.TotalClosesCount,
                MetricId.TotalCloseRate,
                MetricId.TotalImpressions,
                MetricId.AverageERPM,
                MetricId.AverageECPM,
                MetricId.TotalAdTypesDuration,
                MetricId.AverageDurationPerSession,
                MetricId.FillingRatio,
                MetricId.AverageDurationPerClose,
                -> {
                    XMediatorLogger.warning(Category.cappingMetrics) { unhandledMessage(metric) }
                    MetricValue.MissingValue
                }

                // Counts are summed as Long before the conversion to Double, e.g. skus {"a"} with
                // purchases a×2, b×3 and a×1 gives 3.0.
                MetricId.TotalPurchases -> {
                    // A null sku set means every purchase counts
                    val totalPurchases = purchases.purchases
                        .filter { skus == null || skus.contains(it.sku) }
                        .sumOf { it.purchaseCount.toLong() }
                    MetricValue.NumberValue(totalPurchases.toDouble())
                }

                MetricId.TotalRevenue -> {
                    // Same sku filter as TotalPurchases, but the usd amounts are summed directly,
                    // so with no filter every purchase's revenue is included.
                    val totalRevenue = purchases.purchases
                        .filter { skus == null || skus.contains(it.sku) }
                        .sumOf { it.usd }
                    MetricValue.NumberValue(totalRevenue)
                }

                // The ids of the impressions and properties calculators.
                else -> {
                    XMediatorLogger.warning(Category.cappingMetrics) { unhandledMessage(metric) }
                    MetricValue.MissingValue
                }
            }
        }

        private fun unhandledMessage(metric: Metric) =
            "Purchases Metrics received unhandled ${metric.id}"

    }
}

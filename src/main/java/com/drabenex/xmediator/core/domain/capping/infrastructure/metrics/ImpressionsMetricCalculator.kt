/*
 * Computes a capping metric from recorded impressions. collect turns the metric's matcher and time
 * window into a set of ImpressionFilters. valueFor then asks the impression event service for the
 * aggregate that matches the metric id: a count, a sum or an average of eCPM or duration. A
 * matcher list that is present but empty, or a metric id with no case here, gives MissingValue
 * instead of a number.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricsCollector
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionFilter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ImpressionsMetricCalculator(
    private val impressionsReporter: ImpressionEventService,
) : MetricsCollector {

    override suspend fun collect(metric: Metric, context: EvaluationContext): MetricValue {
        val adTypes = metric.matcher?.adTypes
        val adSpaces = metric.matcher?.adSpaces
        // A null adTypes or adSpaces, or a null matcher, adds no restriction, so only a present
        // but empty list ends here. For example, adTypes null with adSpaces [] takes the
        // MissingValue path, while both null builds filters from the window alone.
        if (adTypes?.isEmpty() != true && adSpaces?.isEmpty() != true) {
            // The LinkedHashSet keeps the filters in the order they are added: ad types, then ad
            // spaces, then the period filter.
            val filters = LinkedHashSet<ImpressionFilter>().apply {
                adTypes?.let { add(ImpressionFilter.AdTypes(it.toSet())) }
                adSpaces?.let { add(ImpressionFilter.AdSpaces(it.toSet())) }
                when (val period = metric.window) {
                    CappingPeriod.Session -> add(ImpressionFilter.SessionId(context.sessionId))
                    is CappingPeriod.RollingWindow -> add(ImpressionFilter.DateRange(context.now.time - period.duration.inWholeMilliseconds, context.now.time))
                    // Lifetime adds no time filter, so every recorded impression that passes the
                    // other filters counts.
                    CappingPeriod.Lifetime -> Unit
                }
            }
            val value = valueFor(metric, filters)
            XMediatorLogger.info(Category.cappingMetrics) { returnedMessage(value, metric) }
            return value
        }
        XMediatorLogger.warning(Category.cappingMetrics) { emptyInputsMessage() }
        return MetricValue.MissingValue
    }

    private suspend fun valueFor(metric: Metric, filters: LinkedHashSet<ImpressionFilter>): MetricValue =
        when (metric.id) {
            // The count is converted to Double so that every result fits NumberValue.
            MetricId.TOTAL_IMPRESSIONS -> MetricValue.NumberValue(impressionsReporter.countImpressions(filters).toDouble())
            // Revenue is computed as the sum of eCPM over the matching impressions.
            MetricId.TOTAL_REVENUE -> MetricValue.NumberValue(impressionsReporter.sumEcpm(filters))
            MetricId.TOTAL_IMPRESSION_DURATION -> MetricValue.NumberValue(impressionsReporter.sumDuration(filters).toDouble())
            // AVERAGE_REVENUE and AVERAGE_ECPM both call averageEcpm, so they give the same value
            // for the same filters.
            MetricId.AVERAGE_REVENUE -> MetricValue.NumberValue(impressionsReporter.averageEcpm(filters))
            MetricId.AVERAGE_IMPRESSION_DURATION -> MetricValue.NumberValue(impressionsReporter.averageDuration(filters))
            MetricId.AVERAGE_ECPM -> MetricValue.NumberValue(impressionsReporter.averageEcpm(filters))
            else -> {
                XMediatorLogger.warning(Category.cappingMetrics) { unhandledMessage(metric) }
                MetricValue.MissingValue
            }
        }

    companion object {
        private fun emptyInputsMessage() = "Impression Metrics received empty adTypes or adSpaces"
        private fun returnedMessage(value: MetricValue, metric: Metric) = "Impression Metrics returned $value for ${metric.id}"
        private fun unhandledMessage(metric: Metric) = "Impression Metrics received unhandled ${metric.id}"
    }
}

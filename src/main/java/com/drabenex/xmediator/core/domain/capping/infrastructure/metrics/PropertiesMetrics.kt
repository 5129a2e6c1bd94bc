/*
 * Answers two metrics from user properties and global stats: seconds since install, and first eCPM
 * summed over a set of ad types. Any other id logs a warning and yields MissingValue instead of
 * failing. Every result, including MissingValue, is logged under the capping category before it is
 * returned. Each global-stats lookup creates a new stats report with the METRICS reason.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.ECPM_FIRST
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.TIME_SINCE_INSTALL
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricsCollector
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PropertiesMetrics(
    private val userPropertiesService: UserPropertiesStore,
    private val globalStatsReporter: GlobalStatService,
) : MetricsCollector {
    override suspend fun collect(metric: Metric, context: EvaluationContext): MetricValue {
        val value = computeValue(metric, context)
        XMediatorLogger.info(Category.capping) { describeResult(value, metric) }
        return value
    }

    /**
     * A stored install date is preferred. Milliseconds are integer-divided by 1000, so a gap of
     * 90500 ms gives 90 seconds.
     */
    private fun computeValue(metric: Metric, context: EvaluationContext): MetricValue =
        when (metric.id) {
            TIME_SINCE_INSTALL -> {
                val installDate = userPropertiesService.userProperties.installDate
                // Seconds since install; falls back to the global stats when no install date is known
                val seconds = if (installDate != null) {
                    (context.now.time - installDate.time) / 1000
                } else {
                    // The fallback uses the lifetime time since first activity, truncated to whole
                    // seconds.
                    globalStatsReporter.createStats(GlobalStatsReport.StatsReason.METRICS).lifetimeStatsReport.timeSinceFirstActivity.inWholeSeconds
                }
                MetricValue.NumberValue(seconds)
            }
            ECPM_FIRST -> {
                // A null total becomes MissingValue, but a total of 0.0, such as when no first
                // eCPMs are recorded, stays a number.
                totalEcpm(metric.matcher?.adTypes)?.let { cpm -> MetricValue.NumberValue(cpm) }
                    ?: MetricValue.MissingValue
            }
            else -> {
                XMediatorLogger.warning(Category.capping) { describeUnhandled(metric) }
                MetricValue.MissingValue
            }
        }

    private fun totalEcpm(adTypes: Set<AdType>?): Double? {
        // A missing matcher or ad-type set means all ad types. An explicit empty set is treated
        // differently: it logs a warning and yields null.
        val adTypes = adTypes ?: AdType.entries.toSet()
        if (adTypes.isEmpty()) {
            XMediatorLogger.warning(Category.capping) { PropertiesMetrics.emptyAdTypesMessage() }
            return null
        }
        // A null map becomes empty, so each ad type then counts as zero.
        val ecpmByAdType = globalStatsReporter.createStats(GlobalStatsReport.StatsReason.METRICS).lifetimeStatsReport.firstEcpms.orEmpty()
        // Ad types with no recorded first eCPM add 0. For example, with 1.5 recorded for one
        // requested type and nothing for the other, the result is 1.5. Each Float is widened to
        // Double before it is added.
        return adTypes.fold(0.0) { acc, adType ->
            acc + (ecpmByAdType.getOrElse(adType) { 0f }).toDouble()
        }
    }

    private companion object {
        fun emptyAdTypesMessage() = "Properties Metrics received empty adTypes for first ecpm"

        fun describeResult(value: MetricValue, metric: Metric) = "Properties Metrics returned $value for ${metric.id}"

        fun describeUnhandled(metric: Metric) = "Properties Metrics received unhandled ${metric.id}"
    }
}

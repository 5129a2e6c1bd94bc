/*
 * Picks which of four collectors answers a metric and forwards the call, while itself implementing
 * the collector interface so callers see a single collector. Fixed ids go to a fixed collector:
 * four go to the segmentation session collector, two to properties and two to purchases. Any other
 * id is routed by its matcher and window. A metric with ad spaces goes to impressions. A lifetime
 * or session window goes to the segmentation session. A rolling window goes to impressions only
 * when it fits the context's limit. The impressions collector is reached only through this
 * fallback.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.COUNT_AUDIO_START
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.COUNT_INTER_SHOW
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.COUNT_IN_APP_PURCHASE
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.COUNT_REWARDED_SHOW
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.ECPM_FIRST
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.SUM_IN_APP_PURCHASE
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.SUM_REWARDED_FIRST_EVENT
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId.TIME_SINCE_INSTALL
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod.Lifetime
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod.RollingWindow
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod.Session
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricsCollector

internal data class MetricRouter(
    private val segmentationSession: MetricsCollector,
    private val impressions: MetricsCollector,
    private val purchases: MetricsCollector,
    private val properties: MetricsCollector,
) : MetricsCollector {
    /**
     * The first branch tests membership in a list, and the later branches test equality; the first
     * matching branch wins.
     */
    override suspend fun collect(metric: Metric, context: EvaluationContext): MetricValue =
        when (metric.id) {
            in listOf(
                SUM_REWARDED_FIRST_EVENT,
                COUNT_REWARDED_SHOW,
                COUNT_AUDIO_START,
                COUNT_INTER_SHOW,
            ) -> segmentationSession.collect(metric, context)

            TIME_SINCE_INSTALL,
            ECPM_FIRST,
            -> properties.collect(metric, context)

            SUM_IN_APP_PURCHASE,
            COUNT_IN_APP_PURCHASE,
            -> purchases.collect(metric, context)

            // Remaining metrics go by ad-space matcher and window
            else -> {
                // A null matcher or a null ad-space set gives false here, because isNullOrEmpty
                // treats null as empty.
                val hasAdSpaces = !metric.matcher?.adSpaces.isNullOrEmpty()
                val window = metric.window
                val collector =
                    when {
                        // Ad spaces are checked before the window, so a metric with ad spaces goes
                        // to impressions whatever its window.
                        hasAdSpaces -> impressions
                        window == Lifetime || window == Session -> segmentationSession
                        window is RollingWindow -> {
                            val rollingDuration = window.duration.inWholeSeconds
                            val allowedRollingDuration = context.rollingWindowLimit.inWholeSeconds
                            // Both durations are truncated to whole seconds, and equal values go
                            // to impressions. For example, with a one-day limit, a 3600 s window
                            // goes to impressions and a 172800 s window goes to the segmentation
                            // session. A 10.5 s window against a 10 s limit compares 10 with 10
                            // and also goes to impressions.
                            if (rollingDuration <= allowedRollingDuration) {
                                impressions
                            } else {
                                segmentationSession
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                collector.collect(metric, context)
            }
        }
}

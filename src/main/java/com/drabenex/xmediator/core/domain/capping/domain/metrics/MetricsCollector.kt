package com.drabenex.xmediator.core.domain.capping.domain.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue

/**
 * Kotlin form of the interface whose compiled form MetricsCollector.java shows: the value of one
 * metric in an evaluation context.
 */
internal interface MetricsCollector {
    suspend fun collect(metric: Metric, context: EvaluationContext): MetricValue
}

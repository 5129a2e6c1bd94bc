/*
 * Evaluates every metric that the current rules' conditions reference and stores each result in a
 * shared concurrent cache keyed by metric. One pass builds a single evaluation context from the
 * current time, the current session id and the configured rolling-window limit, then walks rules
 * and conditions in order. Each metric goes through the router. A metric used by several
 * conditions is collected once per use, and the last result wins in the cache.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingDependencies
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.RulesRepository
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

internal class CappingMetricsCollector(
    private val metricCalculator: MetricRouter,
    private val rulesRepository: RulesRepository,
    private val contextFactory: CappingDependencies,
) {

    /**
     * computeAll never clears this map, so a metric that drops out of the rules keeps its last
     * value. The concurrent map lets other threads read while a pass writes.
     */
    internal val resultCache = ConcurrentHashMap<Metric, MetricValue>()
    suspend fun computeAll() {
        val rules = rulesRepository.rules
        // The context is built once per pass, so every metric in the pass is measured against the
        // same instant and limit.
        val context = EvaluationContext(
            now = Date(),
            sessionId = contextFactory.sessionIdProvider.currentSession.sessionId,
            rollingWindowLimit = contextFactory.configProvider.rollingWindowLimit,
        )

        rules.forEach { rule ->
            rule.conditions.forEach { condition ->
                val value = computeMetric(condition.metric, context)
                value matches condition.predicate
            }
        }
    }

    private suspend fun computeMetric(metric: Metric, context: EvaluationContext): MetricValue =
        metricCalculator.collect(metric, context).also {
            // The value is cached only after collect returns; if collect throws, that metric is
            // not cached and the rest of the pass is skipped.
            resultCache[metric] = it
        }
}

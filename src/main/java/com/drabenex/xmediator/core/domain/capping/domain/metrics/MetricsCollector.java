/*
 * Collects the value of one Metric within an EvaluationContext; the MetricValue is typed on the
 * continuation argument, while the method itself returns a nullable Object.
 */
package com.drabenex.xmediator.core.domain.capping.domain.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext;
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MetricsCollector {
    @Nullable
    Object collect(@NotNull Metric metric, @NotNull EvaluationContext ctx, @NotNull oi.a_2<? super MetricValue> continuation);
}

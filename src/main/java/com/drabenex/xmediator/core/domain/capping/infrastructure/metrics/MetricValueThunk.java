/*
 * Lazy description of a computed metric value: invoke passes the stored value and its Metric to
 * one calculator's builder, chosen by kind.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue;

import kotlin.jvm.functions.Function0;

public final class MetricValueThunk implements Function0 {
    public final int kind;
    public final MetricValue metricEntity;
    public final Metric capping;

    /**
     * Parameter order is value, metric, kind, and the builders take the first two in that same
     * order.
     */
    public MetricValueThunk(MetricValue metricEntity, Metric capping, int kind) {
        this.kind = kind;
        this.metricEntity = metricEntity;
        this.capping = capping;
    }

    @Override
    public final Object invoke() {
        // Kind 0 uses impressions, 1 uses properties, and any other value uses the purchases
        // builder.
        switch (kind) {
            case 0:
                return ImpressionsMetricCalculator.describeResult(metricEntity, capping);
            case 1:
                return PropertiesMetrics.describeResult(metricEntity, capping);
            default:
                return PurchasesMetricCalculator.returnedMessage(metricEntity, capping);
        }
    }
}

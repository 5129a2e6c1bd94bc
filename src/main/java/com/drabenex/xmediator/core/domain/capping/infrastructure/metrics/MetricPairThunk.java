/*
 * Lazy no-report message for a metric together with its evaluation context. invoke sends both
 * values to the purchases calculator's builder when kind is 0, and to the segmentation-session
 * calculator's builder otherwise.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext;
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric;

import kotlin.jvm.functions.Function0;

public final class MetricPairThunk implements Function0 {
    public final int kind;
    public final Metric capping;
    /**
     * Never read here, only handed to the chosen builder along with capping.
     */
    public final EvaluationContext state;

    public MetricPairThunk(Metric capping, EvaluationContext state, int kind) {
        this.kind = kind;
        this.capping = capping;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return PurchasesMetricCalculator.noReportMessage(capping, state);
            default:
                return SegmentationSessionMetricCalculator.noReportMessage(capping, state);
        }
    }
}

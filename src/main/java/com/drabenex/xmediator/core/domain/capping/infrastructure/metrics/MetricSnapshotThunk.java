/*
 * Lazy supplier of a per-metric message about a metric that cannot be handled, picking the
 * calculator's builder by kind when invoke runs. Only the Metric is passed to each builder.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric;

import kotlin.jvm.functions.Function0;

public final class MetricSnapshotThunk implements Function0 {
    public final int kind;
    public final Metric capping;

    public MetricSnapshotThunk(Metric capping, int kind) {
        this.kind = kind;
        this.capping = capping;
    }

    @Override
    public final Object invoke() {
        // 0 impressions, 1 properties, 2 purchases, 3 segmentation-session unhandled; 4 or any
        // other value gives the segmentation-session empty-ad-types message.
        switch (kind) {
            case 0:
                return ImpressionsMetricCalculator.unhandledMessage(capping);
            case 1:
                return PropertiesMetrics.describeUnhandled(capping);
            case 2:
                return PurchasesMetricCalculator.unhandledMessage(capping);
            case 3:
                return SegmentationSessionMetricCalculator.unhandledMessage(capping);
            default:
                return SegmentationSessionMetricCalculator.emptyAdTypesMessage(capping);
        }
    }
}

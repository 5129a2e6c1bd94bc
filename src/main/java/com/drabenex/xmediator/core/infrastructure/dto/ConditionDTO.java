package com.drabenex.xmediator.core.infrastructure.dto;

import org.jetbrains.annotations.NotNull;

/**
 * A metric is paired with an operator string and a numeric threshold. The type field has no
 * getter.
 */
public final class ConditionDTO {
    @da.c("type")
    @NotNull
    private String type;

    @da.c("metric")
    @NotNull
    private MetricDTO metric;

    @da.c("operator")
    @NotNull
    private String operator;

    @da.c("threshold")
    private double threshold;

    @NotNull
    public final MetricDTO getMetric() {
        return this.metric;
    }

    @NotNull
    public final String getOperator() {
        return this.operator;
    }

    public final double getThreshold() {
        return this.threshold;
    }
}

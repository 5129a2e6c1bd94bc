/*
 * Gson-filled rule condition that pairs a metric with an operator string and a numeric threshold.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.NotNull;

public final class ConditionDTO {
    @SerializedName("type")
    @NotNull
    private String type;

    @SerializedName("metric")
    @NotNull
    private MetricDTO metric;

    @SerializedName("operator")
    @NotNull
    private String operator;

    /**
     * A primitive double, so an absent threshold reads as 0.0 and cannot be told apart from an
     * explicit zero.
     */
    @SerializedName("threshold")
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

/*
 * Immutable outgoing record of impression count, CPM, an optional classification and an optional
 * view time. It uses short JSON keys and is set only through the constructor.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.Nullable;

public final class ImpressionPricingDTO {
    @SerializedName("imp")
    private final int impressions;

    @SerializedName("cpm")
    private final double cpm;

    /**
     * Boxed, so an unset value stays null instead of 0.
     */
    @SerializedName("cls")
    @Nullable
    private final Integer classification;

    @SerializedName("vt")
    @Nullable
    private final Long viewTime;

    public ImpressionPricingDTO(int impressions, double cpm, @Nullable Integer classification, @Nullable Long viewTime) {
        this.impressions = impressions;
        this.cpm = cpm;
        this.classification = classification;
        this.viewTime = viewTime;
    }
}

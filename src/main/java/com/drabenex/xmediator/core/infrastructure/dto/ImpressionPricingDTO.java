package com.drabenex.xmediator.core.infrastructure.dto;

import org.jetbrains.annotations.Nullable;

public final class ImpressionPricingDTO {
    @da.c("imp")
    private final int impressions;

    @da.c("cpm")
    private final double cpm;

    @da.c("cls")
    @Nullable
    private final Integer classification;

    @da.c("vt")
    @Nullable
    private final Long viewTime;

    /**
     * Impressions and cpm are always present. Classification and view time may be null and are
     * kept as passed.
     */
    public ImpressionPricingDTO(int impressions, double cpm, @Nullable Integer classification, @Nullable Long viewTime) {
        this.impressions = impressions;
        this.cpm = cpm;
        this.classification = classification;
        this.viewTime = viewTime;
    }
}

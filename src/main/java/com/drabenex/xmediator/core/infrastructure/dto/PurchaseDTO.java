package com.drabenex.xmediator.core.infrastructure.dto;

import org.jetbrains.annotations.Nullable;

public final class PurchaseDTO {
    @da.c("sku")
    @Nullable
    private final String sku;

    @da.c("pc")
    private final int purchaseCount;

    @da.c("usd")
    private final double usd;

    @da.c("unc")
    @Nullable
    private final Integer unitCount;

    /**
     * sku and unitCount may be null. purchaseCount and usd are always set.
     */
    public PurchaseDTO(@Nullable String sku, int purchaseCount, double usd, @Nullable Integer unitCount) {
        this.sku = sku;
        this.purchaseCount = purchaseCount;
        this.usd = usd;
        this.unitCount = unitCount;
    }
}

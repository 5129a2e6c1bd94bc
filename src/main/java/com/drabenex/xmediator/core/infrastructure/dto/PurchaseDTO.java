/*
 * Immutable outgoing purchase record of SKU, purchase count, USD amount and optional unit count.
 * It uses short JSON keys and is set only by the constructor.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.Nullable;

public final class PurchaseDTO {
    @SerializedName("sku")
    @Nullable
    private final String sku;

    @SerializedName("pc")
    private final int purchaseCount;

    @SerializedName("usd")
    private final double usd;

    /**
     * Boxed, so an unknown unit count stays null.
     */
    @SerializedName("unc")
    @Nullable
    private final Integer unitCount;

    public PurchaseDTO(@Nullable String sku, int purchaseCount, double usd, @Nullable Integer unitCount) {
        this.sku = sku;
        this.purchaseCount = purchaseCount;
        this.usd = usd;
        this.unitCount = unitCount;
    }
}

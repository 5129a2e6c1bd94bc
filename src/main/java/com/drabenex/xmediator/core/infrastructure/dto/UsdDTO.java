/*
 * Gson-filled wrapper around one USD amount, which is 0.0 when the key is absent.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;

public final class UsdDTO {
    @SerializedName("usd")
    private double usd;

    public final double getUsd() {
        return this.usd;
    }
}

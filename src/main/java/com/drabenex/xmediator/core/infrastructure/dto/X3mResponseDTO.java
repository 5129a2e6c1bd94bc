/*
 * Gson-filled wrapper that exposes a single string read from the hyphenated key x3m-response,
 * which cannot be a Java field name.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.NotNull;

public final class X3mResponseDTO {

    @SerializedName("x3m-response")
    @NotNull
    private String x3mResponse;

    @NotNull
    public final String getX3mResponse() {
        return this.x3mResponse;
    }
}

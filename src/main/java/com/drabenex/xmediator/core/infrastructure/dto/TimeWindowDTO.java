/*
 * Gson-filled time window made of a timespan string and an optional numeric value, read through
 * getters.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeWindowDTO {
    @SerializedName("timespan")
    @NotNull
    private String timespan;

    /**
     * Boxed, so an absent value reads as null rather than 0.
     */
    @SerializedName("value")
    @Nullable
    private Long value;

    @NotNull
    public final String getTimespan() {
        return this.timespan;
    }

    @Nullable
    public final Long getValue() {
        return this.value;
    }
}

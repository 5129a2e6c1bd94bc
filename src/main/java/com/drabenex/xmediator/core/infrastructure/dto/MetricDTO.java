/*
 * Gson-filled metric made of a name, a time window and an optional matcher, read through getters.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MetricDTO {
    @SerializedName("name")
    @NotNull
    private String name;

    @SerializedName("window")
    @NotNull
    private TimeWindowDTO window;

    @SerializedName("matcher")
    @Nullable
    private MatcherDTO matcher;

    @Nullable
    public final MatcherDTO getMatcher() {
        return this.matcher;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final TimeWindowDTO getWindow() {
        return this.window;
    }
}

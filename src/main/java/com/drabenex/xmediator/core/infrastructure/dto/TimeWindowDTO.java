package com.drabenex.xmediator.core.infrastructure.dto;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An absent "value" key leaves value null, so unboxing needs a null check.
 */
public final class TimeWindowDTO {
    @da.c("timespan")
    @NotNull
    private String timespan;

    @da.c("value")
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

package com.drabenex.xmediator.core.infrastructure.dto;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A metric has a name and a window. The matcher is optional and may be null.
 */
public final class MetricDTO {
    @da.c("name")
    @NotNull
    private String name;

    @da.c("window")
    @NotNull
    private TimeWindowDTO window;

    @da.c("matcher")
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

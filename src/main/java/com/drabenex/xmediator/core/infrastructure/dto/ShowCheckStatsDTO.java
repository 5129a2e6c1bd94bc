package com.drabenex.xmediator.core.infrastructure.dto;

import org.jetbrains.annotations.Nullable;

public final class ShowCheckStatsDTO {
    @da.c("s_checks")
    private final int successChecks;
    @da.c("f_checks")
    private final int failedChecks;
    @da.c("f_shows")
    private final int failedShows;
    @da.c("time_ufc")
    @Nullable
    private final Long timeUntilFirstClick;
    @da.c("time_ulc")
    @Nullable
    private final Long timeUntilLastClick;

    /**
     * The three counts are plain ints. Both click times are nullable and are stored exactly as
     * passed, null included.
     */
    public ShowCheckStatsDTO(int successChecks, int failedChecks, int failedShows, @Nullable Long timeUntilFirstClick, @Nullable Long timeUntilLastClick) {
        this.successChecks = successChecks;
        this.failedChecks = failedChecks;
        this.failedShows = failedShows;
        this.timeUntilFirstClick = timeUntilFirstClick;
        this.timeUntilLastClick = timeUntilLastClick;
    }
}

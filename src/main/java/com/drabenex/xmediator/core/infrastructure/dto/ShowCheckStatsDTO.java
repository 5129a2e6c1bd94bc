/*
 * Immutable outgoing record of successful checks, failed checks, failed shows and optional times
 * until the first and last click. It uses short JSON keys and is set only by the constructor.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.Nullable;

public final class ShowCheckStatsDTO {
    @SerializedName("s_checks")
    private final int successChecks;
    @SerializedName("f_checks")
    private final int failedChecks;
    @SerializedName("f_shows")
    private final int failedShows;
    /**
     * Boxed, so either click time may be null, while the three counts are always numbers.
     */
    @SerializedName("time_ufc")
    @Nullable
    private final Long timeUntilFirstClick;
    @SerializedName("time_ulc")
    @Nullable
    private final Long timeUntilLastClick;

    public ShowCheckStatsDTO(int successChecks, int failedChecks, int failedShows, @Nullable Long timeUntilFirstClick, @Nullable Long timeUntilLastClick) {
        this.successChecks = successChecks;
        this.failedChecks = failedChecks;
        this.failedShows = failedShows;
        this.timeUntilFirstClick = timeUntilFirstClick;
        this.timeUntilLastClick = timeUntilLastClick;
    }
}

/*
 * Immutable outgoing view statistics: time since first ad, time since last ad, session count and a
 * floor CPM map, all under short JSON keys.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class ViewStatsDTO {

    @SerializedName("tsfa")
    private final long timeSinceFirstAd;

    @SerializedName("tsla")
    @Nullable
    private final Long timeSinceLastAd;

    @SerializedName("sc")
    @Nullable
    private final Integer sessionCount;

    @SerializedName("fcpm")
    @Nullable
    private final Map<String, Float> floorCpm;

    /**
     * A LinkedHashMap keeps insertion order. The reference is stored rather than copied, so later
     * changes to the caller's map show up here.
     */
    public ViewStatsDTO(long timeSinceFirstAd, @Nullable Long timeSinceLastAd, @Nullable Integer sessionCount, @Nullable LinkedHashMap<String, Float> floorCpm) {
        this.timeSinceFirstAd = timeSinceFirstAd;
        this.timeSinceLastAd = timeSinceLastAd;
        this.sessionCount = sessionCount;
        this.floorCpm = floorCpm;
    }
}

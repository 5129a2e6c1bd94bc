package com.drabenex.xmediator.core.infrastructure.dto;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class ViewStatsDTO {

    @da.c("tsfa")
    private final long timeSinceFirstAd;

    @da.c("tsla")
    @Nullable
    private final Long timeSinceLastAd;

    @da.c("sc")
    @Nullable
    private final Integer sessionCount;

    @da.c("fcpm")
    @Nullable
    private final Map<String, Float> floorCpm;

    /**
     * floorCpm is stored without copying, so later changes to the caller's map show through.
     * Requiring a LinkedHashMap keeps key order.
     */
    public ViewStatsDTO(long timeSinceFirstAd, @Nullable Long timeSinceLastAd, @Nullable Integer sessionCount, @Nullable LinkedHashMap<String, Float> floorCpm) {
        this.timeSinceFirstAd = timeSinceFirstAd;
        this.timeSinceLastAd = timeSinceLastAd;
        this.sessionCount = sessionCount;
        this.floorCpm = floorCpm;
    }
}

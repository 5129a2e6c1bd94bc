/*
 * Converts segmentation stats settings into a SegmentationSessionConfig. Absent optional keys take
 * their values from SegmentationSessionConfig.DEFAULT.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SegmentStatsDTO {

    @SerializedName("max_rec")
    private int maxRecords;

    @SerializedName("ret_sec")
    private int retrySeconds;

    @SerializedName("tfs")
    @Nullable
    private List<Long> timeframes;

    @SerializedName("iut_ms")
    @Nullable
    private Long impressionUpdateTimeMs;

    @NotNull
    public final SegmentationSessionConfig toDomain() {
        // Only a null list falls back to the default timeframes; an empty list is kept as it is.
        List timeframes = this.timeframes;
        if (timeframes == null) {
            timeframes = SegmentationSessionConfig.DEFAULT.reportTimeframesSeconds;
        }
        Long impressionTimeMs = this.impressionUpdateTimeMs;
        // The default is also subject to the one-second floor below. For example, an iut_ms of 500
        // is raised to 1000.
        long impressionTime =
                impressionTimeMs != null ? impressionTimeMs.longValue() : SegmentationSessionConfig.DEFAULT.intervalUpdateTimeMs;
        // The update interval is never shorter than one second.
        if (impressionTime < 1000) {
            impressionTime = 1000;
        }
        // maxRecords and retrySeconds are primitives, so absent keys are passed on as 0.
        return new SegmentationSessionConfig(this.maxRecords, this.retrySeconds, timeframes, impressionTime);
    }
}

/*
 * Maps banner viewability settings read by Gson into a ViewabilityConfiguration. Each absent
 * optional key is filled either from ViewabilityConfiguration's DEFAULT instance or from
 * min_view_time.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration;
import com.drabenex.xmediator.core.domain.banner.ViewabilityThreshold;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerConfigDTO {
    /**
     * A primitive, so an absent key reads as 0 rather than null, and both error thresholds below
     * inherit that 0 when their own keys are absent.
     */
    @SerializedName("min_view_time")
    private long minViewTime;
    @SerializedName("interval")
    @Nullable
    private Long interval;
    @SerializedName("min_view_perc")
    @Nullable
    private Float minViewPercent;
    @SerializedName("min_view_points")
    @Nullable
    private Long minViewPoints;
    @SerializedName("use_network_callback")
    @Nullable
    private Boolean useNetworkCallback;
    @SerializedName("view_error_threshold")
    @Nullable
    private Long viewErrorThreshold;
    @SerializedName("close_error_threshold")
    @Nullable
    private Long closeErrorThreshold;
    @SerializedName("iaf_delay_between_ads")
    @Nullable
    private Long iafDelayBetweenAds;

    @NotNull
    public final ViewabilityConfiguration toDomain() {
        // Copied as is, with no unit conversion.
        long minViewTimeMs = minViewTime;

        long intervalMs = interval != null ? interval.longValue() : ViewabilityConfiguration.Companion.getDEFAULT().getInterval();

        // Points take precedence over percentage when both are present.
        ViewabilityThreshold minVisibleArea =
                minViewPoints != null ? new ViewabilityThreshold.Points(minViewPoints.longValue()) :
                        minViewPercent != null ? new ViewabilityThreshold.Percentage(minViewPercent.floatValue()) :
                                ViewabilityConfiguration.Companion.getDEFAULT().getMinVisibleArea();

        // Connectivity-change detection stays off unless the key is present and true.
        boolean detectConnectivityChange = useNetworkCallback != null ? useNetworkCallback.booleanValue() : false;

        // Both error thresholds fall back to the minimum view time: with min_view_time 2000 and no
        // view_error_threshold, droppedViewThresholdMs is 2000.
        long droppedViewThresholdMs = viewErrorThreshold != null ? viewErrorThreshold.longValue() : minViewTime;
        long closeErrorThresholdMs = closeErrorThreshold != null ? closeErrorThreshold.longValue() : minViewTime;

        // Passed on as a possibly null Long, with no default applied here.
        Long iafDelayBetweenAdsLong = iafDelayBetweenAds;

        return new ViewabilityConfiguration(minViewTimeMs, intervalMs, minVisibleArea, detectConnectivityChange, droppedViewThresholdMs,
                closeErrorThresholdMs, iafDelayBetweenAdsLong);
    }
}

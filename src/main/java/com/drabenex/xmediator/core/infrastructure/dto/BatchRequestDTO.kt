/*
 * Body of a batched event upload, carrying the events with app and SDK info, test and verbose
 * flags and optional behavioral time series under the tfs key.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class BatchRequestDto(
    @SerializedName("events") private val events: List<BatchEventDTO>,
    @SerializedName("app") private val app: AppInfo,
    @SerializedName("sdk") private val sdk: SdkInfo,
    @SerializedName("tfs") private val behavioralStatsReportTimeSeries: List<TimeSeriesStatsDto>?,
    @SerializedName("test") private val test: Boolean,
    @SerializedName("verbose") private val verbose: Boolean
)

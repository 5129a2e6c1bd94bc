/*
 * Gson-facing shape of the stored configuration, where the SerializedName annotations fix the JSON
 * keys. Renaming the Kotlin properties leaves stored data readable, but changing an annotation
 * stops it matching JSON saved earlier.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig
import com.google.gson.annotations.SerializedName

internal class SegmentationSessionConfigDto(
    @SerializedName("max_records") private val maxRecords: Int,
    @SerializedName("max_retention_time") private val maxRetentionTime: Int,
    @SerializedName("timeframes") private val reportTimeframesSeconds: List<Long>,
    @SerializedName("interval_update_time") private val intervalUpdateTime: Long
) {

    /**
     * Copies each field one to one with no unit conversion, for example maxRetentionTime into
     * maxRetentionTimeSeconds.
     */
    fun toConfiguration(): SegmentationSessionConfig {
        return SegmentationSessionConfig(
            maxRecords = maxRecords,
            maxRetentionTimeSeconds = maxRetentionTime,
            reportTimeframesSeconds = reportTimeframesSeconds,
            intervalUpdateTimeMs = intervalUpdateTime
        )
    }
}

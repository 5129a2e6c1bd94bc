/*
 * Carries limits for stored segmentation records, the report timeframes in seconds and an update
 * interval in milliseconds, with a fallback DEFAULT.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

internal data class SegmentationSessionConfiguration(
    val maxRecords: Int,
    val maxRetentionTimeSeconds: Int,
    val reportTimeframesSeconds: List<Long>,
    val intervalUpdateTimeMs: Long
) {
    companion object {

        /**
         * Lists no report timeframes.
         */
        val DEFAULT =
            SegmentationSessionConfiguration(
                maxRecords = 3_240,
                maxRetentionTimeSeconds = 7_776_000, //90 days in seconds
                reportTimeframesSeconds = listOf(),
                intervalUpdateTimeMs = 5 * 1000L //Five seconds
            )
    }
}

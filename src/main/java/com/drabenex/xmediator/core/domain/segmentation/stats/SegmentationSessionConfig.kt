package com.drabenex.xmediator.core.domain.segmentation.stats

/**
 * How the segmentation session stats are kept: how many records, for how long (s), over which
 * report timeframes (s), and how often the running session is updated (ms).
 */
data class SegmentationSessionConfig(
    @JvmField val maxRecords: Int,
    @JvmField val maxRetentionTimeSeconds: Int,
    @JvmField val reportTimeframesSeconds: List<Long>,
    @JvmField val intervalUpdateTimeMs: Long,
) {
    companion object {
        /** Used until the init response sends a configuration. */
        @JvmField
        val DEFAULT = SegmentationSessionConfig(
            maxRecords = 1000,
            maxRetentionTimeSeconds = 30 * 24 * 3600,
            reportTimeframesSeconds = listOf(24 * 3600L, 7 * 24 * 3600L, 30 * 24 * 3600L),
            intervalUpdateTimeMs = 10_000L,
        )
    }
}

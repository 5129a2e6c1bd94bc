package com.moloco.sdk.internal.utils

/**
 * Disk space snapshot.
 *
 * @property availableBytes bytes currently available (free space).
 * @property totalBytes total capacity of the volume.
 */
internal data class StorageInfo(
    val availableBytes: Long,
    val totalBytes: Long
) {
    /**
     * Percentage of storage in use.
     *
     * @return Integer percentage (0–100), or null if [totalBytes] is zero or negative.
     */
    fun usedPercent(): Int? {
        // Multiplying before dividing keeps integer precision. For example, total 200 and
        // available 50 gives 150 * 100 / 200 = 75.
        return if (totalBytes > 0) ((totalBytes - availableBytes) * PERCENT / totalBytes).toInt() else null
    }

    companion object {
        private const val PERCENT = 100
    }
}

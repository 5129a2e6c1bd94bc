/*
 * Domain settings built from the settings response, holding toggle names, the logger
 * configuration, and an optional segmentation config and placement set. Equality checks all four
 * fields with their own equals. The hash folds the same fields with multiplier 31, so equal
 * objects hash equally.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration

internal class Settings2(
    val toggles: Set<String>,
    val loggersConfiguration: LoggersConfiguration,
    val segmentationSessionConfiguration : SegmentationSessionConfig?,
    val placements: Set<String>?,
) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is Settings2 -> false
        toggles != other.toggles -> false
        loggersConfiguration != other.loggersConfiguration -> false
        segmentationSessionConfiguration != other.segmentationSessionConfiguration -> false
        placements != other.placements -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = toggles.hashCode()
        result = 31 * result + loggersConfiguration.hashCode()
        // A null optional field contributes 0, which matches equals treating two nulls as equal.
        result = 31 * result + (segmentationSessionConfiguration?.hashCode() ?: 0)
        result = 31 * result + (placements?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "Settings(toggles=$toggles, loggersConfiguration=$loggersConfiguration, segmentationSessionConfiguration=$segmentationSessionConfiguration, placements=$placements)"
}

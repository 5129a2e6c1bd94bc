package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.settings.Settings
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import da.c

internal data class SettingsResponseDto(
    @c("toggles")
    var toggles: Set<String>,

    @c("loggers")
    var loggersConfiguration: LoggersConfigurationDTO?,

    @c("ssc")
    var segmentationSessionConfiguration: SegmentStatsDTO?,

    @c("placements")
    var placements: Set<String>?

) {

    /**
     * A missing loggers block becomes LoggersConfiguration.disabled, not null. A missing ssc block
     * stays null, and placements pass through unchanged, null included.
     */
    fun toDomain(): Settings = Settings(
        toggles = this.toggles,
        loggersConfiguration = this.loggersConfiguration?.toConfiguration() ?: LoggersConfiguration.disabled,
        segmentStatsSessionConfig = this.segmentationSessionConfiguration?.toDomain(),
        placements = placements
    )
}

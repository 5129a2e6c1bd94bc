package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.settings.Settings2
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.google.gson.annotations.SerializedName

internal data class SettingsResponseDto(
    @SerializedName("toggles")
    var toggles: Set<String>,

    @SerializedName("loggers")
    var loggersConfiguration: LoggersConfigurationDTO?,

    @SerializedName("ssc")
    var segmentationSessionConfiguration: SegmentStatsDTO?,

    @SerializedName("placements")
    var placements: Set<String>?

) {

    /**
     * A missing loggers block falls back to LoggersConfiguration.disabled instead of null, while
     * missing segmentation config and placements stay null in Settings2.
     */
    fun toDomain(): Settings2 = Settings2(
        toggles = this.toggles,
        loggersConfiguration = this.loggersConfiguration?.toConfiguration() ?: LoggersConfiguration.disabled,
        segmentationSessionConfiguration = this.segmentationSessionConfiguration?.toDomain(),
        placements = placements
    )
}

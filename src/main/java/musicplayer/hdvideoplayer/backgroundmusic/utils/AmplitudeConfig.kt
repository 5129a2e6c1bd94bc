package musicplayer.hdvideoplayer.backgroundmusic.utils

import da.c

/**
 * Amplitude settings, held as the amplitude property of IntegrationConfigResponse.
 */
data class AmplitudeConfig(
    val implementation: Boolean,
    val region: String,
    @c("applicationkey") val applicationKey: String
)

package musicplayer.hdvideoplayer.backgroundmusic.utils

import da.c

/**
 * OneSignal settings, held as oneSignal in IntegrationConfigResponse.
 */
data class OneSignalConfig(
    val implementation: Boolean,
    @c("api_id") val apiId: String
)

package musicplayer.hdvideoplayer.backgroundmusic.utils

import serialization.RemoteConfigKey

/**
 * One remote config entry, with userId read from the key user_id.
 */
data class WhitelistedUser(
    @RemoteConfigKey("user_id")
    val userId: String,
)

package musicplayer.hdvideoplayer.backgroundmusic.utils

import serialization.RemoteConfigKey

/**
 * Only sdkKey and sdkSecret carry remote config keys; implementation has none.
 */
data class SingularConfig(
    val implementation: Boolean,

    @RemoteConfigKey("sdk_key")
    val sdkKey: String,

    @RemoteConfigKey("sdk_secret")
    val sdkSecret: String
)

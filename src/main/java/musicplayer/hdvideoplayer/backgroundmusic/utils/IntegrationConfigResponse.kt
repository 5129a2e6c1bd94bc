/*
 * Gson target for the integration config JSON, nesting the settings for each SDK next to the
 * bundle id and the whitelisted users. The snake_case keys map through SerializedName, and the
 * trailing fields report whether the reply came from a cache and for how many seconds.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import com.google.gson.annotations.SerializedName

data class IntegrationConfigResponse(
    @SerializedName("bundle_id") val bundleId: String,
    val datadog: DatadogConfig,
    val amplitude: AmplitudeConfig,
    val singular: SingularConfig,
    @SerializedName("one_signal") val oneSignal: OneSignalConfig,
    @SerializedName("whitelisted_users") val whitelistedUsers: List<WhitelistedUser> = emptyList(),
    // cache info (optional)
    @SerializedName("from_cache") val fromCache: Boolean = false,
    @SerializedName("cache_ttl_seconds") val cacheTtlSeconds: Long? = null,
    @SerializedName("cache_available") val cacheAvailable: Boolean = false
)

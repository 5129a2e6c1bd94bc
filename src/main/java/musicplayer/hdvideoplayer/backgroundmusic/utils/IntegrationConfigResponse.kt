package musicplayer.hdvideoplayer.backgroundmusic.utils

import da.c

/**
 * Body of the config endpoint; the four integration blocks are non-null properties.
 */
data class IntegrationConfigResponse(
    @c("bundle_id") val bundleId: String,
    val datadog: DatadogConfig,
    val amplitude: AmplitudeConfig,
    val singular: SingularConfig,
    @c("one_signal") val oneSignal: OneSignalConfig,
    @c("whitelisted_users") val whitelistedUsers: List<WhitelistedUser> = emptyList(),
    // cache info (optional)
    @c("from_cache") val fromCache: Boolean = false,
    @c("cache_ttl_seconds") val cacheTtlSeconds: Long? = null,
    @c("cache_available") val cacheAvailable: Boolean = false
)

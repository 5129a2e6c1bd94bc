package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Unannotated properties use their Kotlin name as the JSON key, so renaming them changes the
 * expected key.
 */
data class IntegrationConfigResponse(
    @SerializedName("bundle_id") val bundleId: String,

    @SerializedName("os") val os: String,

    @SerializedName("minimum_app_version") val minimumAppVersion: String?,

    @SerializedName("force_update_date") val forceUpdateDate: String?,

    @SerializedName("store_page") val storePage: String?,

    val datadog: DatadogConfig,
    val amplitude: AmplitudeConfig,
    val singular: SingularConfig,
    @SerializedName("one_signal") val oneSignal: OneSignalConfig,
    @SerializedName("apps_flyer") val appsFlyer: AppFlyerConfig,

    // Listas de usuarios con valores por defecto; Gson builds the object without the
    // constructor, so a list whose key the response leaves out is null.
    @SerializedName("whitelisted_users") val whitelistedUsers: List<String>? = emptyList(),
    @SerializedName("blacklisted_users") val blacklistedUsers: List<String>? = emptyList(),
    @SerializedName("qa_users")          val qaUsers: List<String>? = emptyList(),

    // Campos de cache con valores por defecto
    @SerializedName("from_cache") val fromCache: Boolean = false,
    @SerializedName("cache_ttl_seconds") val cacheTtlSeconds: Long? = null,
    @SerializedName("cache_available") val cacheAvailable: Boolean = false
)

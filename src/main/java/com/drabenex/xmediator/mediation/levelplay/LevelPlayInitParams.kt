/*
 * Turns the untyped adapter parameter map into typed LevelPlay settings, or into an
 * InvalidConfiguration error when no app key is present. Each boolean is read from the value's
 * string form, so a missing key, or any text other than "true" in any letter case, gives false.
 * Consent parsing is handed to Consent.createFrom. The mere presence of an enabling key decides
 * whether the disabled-adapter set and the user custom properties are filled in at all.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

/**
 * adaptersDisabled is null exactly when adaptersCanBeDisabled is false, and userCustomProperties
 * is never null but may be empty.
 */
internal data class LevelPlayInitParams(
    val verbose: Boolean,
    val appKey: String,
    val userId: String?,
    val enableIntegrationTestSuite: Boolean,
    val autoReloadFullscreenDisabled: Boolean,
    val automaticRewardedDisabled: Boolean,
    val enableDebugLogs: Boolean,
    val useNewRewardedAPI: Boolean,
    val consent: Consent,
    val priceFloor: Double?,
    val adaptersCanBeDisabled: Boolean,
    val adaptersDisabled: Set<String>?,
    val userCustomProperties: Map<String, Any>,
) {
    companion object {
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayInitParams> {
            // Only app_key is required; a missing key or a null value falls through to the error
            // branch. useNewRewardedAPI is the negation of its "_disabled" flag, so it is true
            // unless that flag reads "true".
            return params["app_key"]?.toString()?.let { appKey ->

                success(
                    LevelPlayInitParams(
                        verbose = params["verbose"]?.toString()?.toBoolean() ?: false,
                        appKey = appKey,
                        userId = params["adapter_user_id"]?.toString(),
                        priceFloor = params["_pf"]?.toString()?.toDoubleOrNull(),
                        enableIntegrationTestSuite = params["adapter_levelplay_test_suite"]?.toString()?.toBoolean() ?: false,
                        autoReloadFullscreenDisabled = params["adapter_levelplay_reload_fullscreen_disabled"]?.toString()?.toBoolean() ?: false,
                        automaticRewardedDisabled = params["adapter_levelplay_auto_rewarded_disabled"]?.toString()?.toBoolean() ?: false,
                        enableDebugLogs = params["adapter_irs_debug_logs"]?.toString()?.toBoolean() ?: false,
                        useNewRewardedAPI = ((params["adapter_levelplay_new_rewarded_api_disabled"]?.toString()?.toBoolean()) ?: false).not(),
                        consent = Consent.createFrom(params),
                        adaptersCanBeDisabled = params.containsKey("adapter_levelplay_adapters_can_be_disabled"),
                        adaptersDisabled = adaptersDisabled(params, params.containsKey("adapter_levelplay_adapters_can_be_disabled")),
                        userCustomProperties = getUserCustomProperties(params)
                    )
                )
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }

        /**
         * Only the presence of the enabling key matters, so a value of false still enables it. The
         * as? cast checks only that the value is a Map, because generics are erased; any non-map
         * value yields an empty map.
         */
        @Suppress("UNCHECKED_CAST")
        private fun getUserCustomProperties(
            params: Map<String, Any?>,
        ): Map<String, Any> =
            if (params.contains("adapter_levelplay_user_custom_properties_enabled")) {
                (params["adapter_user_custom_properties"] as? Map<String, Any>) ?: mapOf()
            } else {
                mapOf()
            }

        // Names taken from "adapter_levelplay_<name>_disabled" keys; names containing '_' are skipped.
        private fun adaptersDisabled(
            params: Map<String, Any?>,
            adaptersCanBeDisabled: Boolean,
        ): Set<String>? {
            // Map values are ignored, so "adapter_levelplay_unityads_disabled" set to false still
            // adds "unityads". A key without the suffix, such as "adapter_levelplay_foo", adds
            // "foo". "adapter_levelplay_test_suite" becomes "test_suite" and is dropped because it
            // contains an underscore.
            return if (adaptersCanBeDisabled) {
                params
                    .filterKeys { it.startsWith("adapter_levelplay_") }
                    .mapKeys { it.key.removePrefix("adapter_levelplay_").removeSuffix("_disabled") }
                    .keys
                    .filter { key -> !key.contains("_") }
                    .toSet()
            } else {
                null
            }
        }
    }
}

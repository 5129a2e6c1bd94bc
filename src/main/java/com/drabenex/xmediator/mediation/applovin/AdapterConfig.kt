/*
 * Turns a network's loosely typed init params into a typed AdapterConfig, wrapped in Either so a
 * bad config becomes an AdapterLoadError instead of an exception. parse fixes the MAX name,
 * version and log category, then delegates to parseConfig. parseConfig checks sdk_key first, logs
 * the params, and reads the other fields with lenient helpers: flag for booleans, strings for
 * lists, and safe casts for texts. The companion also holds per-format switches that every
 * instance shares.
 */
package com.drabenex.xmediator.mediation.applovin

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.LogCategories

/**
 * The AppLovin SDK's start settings, read from the network's init params. Only sdk_key is
 * required; a flag that is missing is off.
 */
internal data class AdapterConfig(
    val sdkKey: String,
    val mediationProvider: String,
    val adapterBuildPackage: Category,
    val testMode: Boolean,
    val debugMode: Boolean,
    val shouldShowCreativeDebugger: Boolean,
    val isMuted: Boolean,
    val userIdentifier: String?,
    val skipInitializationChecks: Boolean,
    val allowReInitialization: Boolean,
    val enableBlackScreenFixes: Boolean,
    val dropLastByteFixDisabled: Boolean,
    val blockedLastByteIpAddresses: String?,
    val customSettings: Map<String, String>,
    val pubTerminalId: String?,
    val adUnitIdDropEnabled: Boolean,
    val adUnitIds: List<String>?,
    val blockAdapters: Boolean,
    val markInitialized: Boolean,
    val adapterNames: List<String>?,
    val isRevenueFallbackEnabled: Boolean,
) {
    /**
     * This is the same value as adapterBuildPackage, the category given to parseConfig, so MAX
     * configs get LogCategories.maxCategory.
     */
    val logCategory: Category get() = adapterBuildPackage

    /**
     * The enabled switches below live once in the class, not per config, so changing one affects
     * every adapter that reads it.
     */
    companion object {
        /**
         * Whether the MAX networks' adapters of each format ask MAX to disable its auto retries.
         * Nothing in the tree sets them, so they stay off.
         */
        var bannerEnabled = false
        var interstitialEnabled = false
        var rewardedEnabled = false
        var appOpenEnabled = false
        var nativeEnabled = false

        /** The MAX networks' start settings: MAX is the SDK's mediation provider. */
        fun parse(extras: Map<String, Any?>): Either<AdapterLoadError, AdapterConfig> =
            parseConfig("max", "13.6.2.2", LogCategories.maxCategory, extras)

        /**
         * networkName becomes the SDK's mediation provider; a missing or non-text sdk_key gives
         * InvalidConfiguration.
         */
        fun parseConfig(
            networkName: String,
            version: String,
            category: Category,
            extras: Map<String, Any?>,
        ): Either<AdapterLoadError, AdapterConfig> {
            // Checked before anything else, so a config without a text sdk_key is neither logged
            // nor parsed further. A number such as 12345 under sdk_key also fails, since as?
            // String gives null.
            val sdkKey = extras["sdk_key"] as? String
                ?: return AdapterLoadError.InvalidConfiguration.error()
            // Logs the raw params map at debug level under the caller's category, tagged with the
            // network name and version it was given.
            XMediatorLogger.debug(category) { "Adapter $networkName $version config: $extras" }
            // Absent keys never fail: texts and lists become null, flags false, and
            // custom_settings an empty map. custom_settings keeps only String keys with non-null
            // values, turned to text, so {"a": 5, 7: "x", "b": null} becomes {"a": "5"}.
            // ad_unit_ids given as " id1, ,id2 " becomes [id1, id2]; given as a list, its non-text
            // items are dropped.
            return AdapterConfig(
                sdkKey = sdkKey,
                mediationProvider = networkName,
                adapterBuildPackage = category,
                testMode = extras.flag("test_mode"),
                debugMode = extras.flag("debug_mode"),
                shouldShowCreativeDebugger = extras.flag("show_creative_debugger"),
                isMuted = extras.flag("is_muted"),
                userIdentifier = extras["adapter_user_id"] as? String,
                skipInitializationChecks = extras.flag("skip_initialization_checks"),
                allowReInitialization = extras.flag("allow_reinitialization"),
                enableBlackScreenFixes = extras.flag("enable_black_screen_fixes"),
                dropLastByteFixDisabled = extras.flag("drop_last_byte_fix_disabled"),
                blockedLastByteIpAddresses = extras["blocked_last_byte_ip_addresses"] as? String,
                customSettings = (extras["custom_settings"] as? Map<*, *>)
                    ?.entries
                    ?.mapNotNull { (key, value) -> if (key is String && value != null) key to value.toString() else null }
                    ?.toMap()
                    ?: emptyMap(),
                pubTerminalId = extras["pub_terminal_id"] as? String,
                adUnitIdDropEnabled = extras.flag("ad_unit_id_drop_enabled"),
                adUnitIds = extras.strings("ad_unit_ids"),
                blockAdapters = extras.flag("block_adapters"),
                markInitialized = extras.flag("mark_initialized"),
                adapterNames = extras.strings("adapter_names"),
                isRevenueFallbackEnabled = extras.flag("revenue_fallback_enabled"),
            ).success()
        }

        /** A Boolean, or its text ("true" in any case); anything else is false. */
        private fun Map<String, Any?>.flag(key: String): Boolean =
            when (val value = this[key]) {
                is Boolean -> value
                // Text goes through String.toBoolean, which is true only for "true" in any case.
                // So "TRUE" gives true, while "yes", "1" or the number 1 give false.
                null -> false
                else -> value.toString().toBoolean()
            }

        /** A list of texts, or one comma-separated text. */
        private fun Map<String, Any?>.strings(key: String): List<String>? =
            when (val value = this[key]) {
                is List<*> -> value.filterIsInstance<String>()
                is String -> value.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                else -> null
            }
    }
}

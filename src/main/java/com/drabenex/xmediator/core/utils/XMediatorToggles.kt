/*
 * Stores feature switches as plain string keys in two concurrent sets, filled by setToggles and
 * setInternalToggles, and answers every switch query by asking whether a key is in either set.
 * Each property is a getter that looks its key up on every read, so a newly set collection takes
 * effect on the next read with no cache to clear. Many properties negate the lookup, so they read
 * true until their key arrives, while the rest read false until it does. A few properties combine
 * other switches, and extractLoggerCategories turns "remote_level_" and "remote_category_" keys
 * into a category-to-level map.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListSet

/**
 * Singleton state: both sets live for the whole process, and any thread may read switches while
 * another thread replaces a set's contents.
 */
object XMediatorToggles {

    /**
     * Filled only through setToggles; a ConcurrentSkipListSet lets any thread read it without
     * locking and does not accept null elements.
     */
    private val remoteToggles = ConcurrentSkipListSet<String>()
    /**
     * Second source of keys, replaced by setInternalToggles; it is internal rather than private,
     * so other code in the module can also read or change it directly.
     */
    internal val internalToggles = ConcurrentSkipListSet<String>()

    /**
     * Builds a new union set on every read, so callers hold a snapshot that later set calls do not
     * alter; a key present in both sets appears once.
     */
    @get:JvmSynthetic
    internal val all: Set<String> get() = remoteToggles + internalToggles

    @get:JvmSynthetic
    internal val isAppEnabled get() = !isAppDisabled

    /**
     * While "app_disabled" is present this is false unless the ignore key is also present, so
     * logging can outlive a disabled app.
     */
    @get:JvmSynthetic
    internal val isLoggerEnabled get() = isAppEnabled || hasToggle("app_disabled_ignored_by_logger")

    @get:JvmSynthetic
    internal val isCMPEnabled get() = isAppEnabled || hasToggle("app_disabled_ignored_by_cmp")

    @get:JvmSynthetic
    internal val isCMPConsentStringEnabled get() = !hasToggle("xmediator_consent_strings_disabled")

    /**
     * isAppEnabled negates this, and the logger, CMP and purchases-segmentation switches build on
     * it, so this one key reaches several features.
     */
    @get:JvmSynthetic
    internal val isAppDisabled get() = hasToggle("app_disabled")

    @get:JvmSynthetic
    internal val isLoggerRemoteConfigurationHardcodeEnabled get() = hasToggle("logger_remote_configuration_hardcode")

    @get:JvmSynthetic
    internal val isLoggerLocalConfigurationHardcodeEnabled get() = hasToggle("logger_local_configuration_hardcode")

    @get:JvmSynthetic
    internal val isConsentInformationEnabled get() = !hasToggle("xmediator_consent_information_disabled")

    @get:JvmSynthetic
    internal val useTopActivity
        get() = hasToggle("context_use_top_activity")

    @get:JvmSynthetic
    internal val contextDisableDefaultProvider
        get() = hasToggle("context_disable_default_provider")

    /**
     * Every property comes down to this lookup; a key counts as on if either set holds it, so
     * removing it from one set does not turn it off while the other still has it.
     */
    @JvmSynthetic
    internal fun hasToggle(key: String): Boolean {
        return remoteToggles.contains(key) || internalToggles.contains(key)
    }

    @get:JvmSynthetic
    internal val fullscreenDetectorValidateActivity
        get() = !hasToggle("fullscreen_detector_validate_activity_disabled")

    @get:JvmSynthetic
    internal val waterfallExtraTime
        get() = hasToggle("waterfall_extra_time")

    @get:JvmSynthetic
    internal val isAdQualityEnabled
        get() = !hasToggle("ad_quality_service_disabled")

    @get:JvmSynthetic
    internal val isBehavioralStatsReportEnabled
        get() = !hasToggle("behavioral_stats_report_disabled")

    @get:JvmSynthetic
    internal val carrierInfoEnabled
        get() = !hasToggle("carrier_info_disabled")

    @get:JvmSynthetic
    internal val isRemoteLoggerSharedCookiesEnabled
        get() = hasToggle("remote_logger_shared_cookies")

    @get:JvmSynthetic
    internal val isRemoteLoggerSharedNetworkingEnabled
        get() = hasToggle("remote_logger_shared_networking_enabled")

    /**
     * Unlike most keys ending in "_disabled", this property is not negated: it reads true once the
     * key is present.
     */
    @get:JvmSynthetic
    internal val isRemoteLoggingDisabled
        get() = hasToggle("xmediator_remote_logging_disabled")

    @get:JvmSynthetic
    internal val isRequestBodyCompressionEnabled
        get() = !hasToggle("request_body_compression_disabled")

    @get:JvmSynthetic
    internal val devicePropertiesEnabled
        get() = !hasToggle("xmediator_device_properties_tracking_disabled")

    @get:JvmSynthetic
    internal val statsLocalEnabled
        get() = !hasToggle("xmediator_historic_cpm_load_stats_properties_disabled")

    @get:JvmName("getCreativeHtmlValidation")
    internal val creativeHtmlValidation
        get() = hasToggle("creative_html_validation")

    @get:JvmSynthetic
    internal val adaptiveBannerEnabled
        get() = !hasToggle("adaptive_banner_disabled")

    @get:JvmSynthetic
    internal val isBannerManualLoadForceAutorefreshEnabled
        get() = hasToggle("banner_manual_load_force_autorefresh")

    @get:JvmSynthetic
    internal val isBannerAdSpaceRealTimeUpdateEnabled
        get() = hasToggle("banner_ad_space_real_time_update")

    @get:JvmSynthetic
    internal val isAdaptiveBannerAdmobV2Enabled
        get() = hasToggle("adaptive_banner_admob_v2")

    /**
     * Exposed to Java by name like creativeHtmlValidation, and reads true until the disabling key
     * appears.
     */
    @get:JvmName("isAdMobAdaptiveBannerEnabled")
    internal val isAdMobAdaptiveBannerEnabled
        get() = !hasToggle("adaptive_banner_admob_disabled")

    @get:JvmSynthetic
    internal val isPopulateExtrasEnabled
        get() = hasToggle("xmediator_populate_extras_enabled")

    @get:JvmName("isAppLovinAdaptiveBannerEnabled")
    internal val isAppLovinAdaptiveBannerEnabled
        get() = hasToggle("adaptive_banner_applovin")

    @get:JvmSynthetic
    internal val isIAFV2ExtrasEnabled
        get() = !hasToggle("iaf_v2_extras_disabled")

    @get:JvmSynthetic
    internal val isFixConsecutiveInitializationEnabled
        get() = !hasToggle("fix_consecutive_initialization_disabled")

    @get:JvmSynthetic
    internal val isFullscreenEventDetector
        get() = hasToggle("fullscreen_event_detector")

    @get:JvmSynthetic
    internal val isFullscreenEventDetectorOnlyTrack
        get() = hasToggle("fullscreen_event_detector_only_track")

    @get:JvmSynthetic
    internal val adRepositoryBannerEmptyCache
        get() = !hasToggle("ad_repository_ban_cache_empty_disabled")

    @get:JvmSynthetic
    internal val nativeSharesBannerImpressionDbSettings
        get() = hasToggle("native_shares_banner_impression_db_settings")

    @get:JvmSynthetic
    internal val isLogMessageDeduplicatorEnabled
        get() = !hasToggle("log_message_deduplicator_disabled")

    @get:JvmSynthetic
    internal val isLogMessageDeduplicatorStatusEnabled
        get() = hasToggle("log_message_deduplicator_status")

    @get:JvmSynthetic
    internal val isIafV2BackgroundEnabled
        get() = hasToggle("iaf_v2_background")

    /**
     * Also required by isFullscreenAdsManualReloadingEnabled, so removing this key switches manual
     * reloading off as well.
     */
    @get:JvmSynthetic
    internal val fullscreenByPassStateMachine
        get() = hasToggle("fullscreen_bypass_state_machine")

    @get:JvmSynthetic
    internal val fullscreenRelaxedStateMachineEnabled
        get() = hasToggle("xmediator_fullscreen_relaxed_state_machine_enabled")

    /**
     * Needs both keys: with only "fullscreen_ads_manual_reloading" present and the bypass key
     * absent, the result is false.
     */
    @get:JvmSynthetic
    internal val isFullscreenAdsManualReloadingEnabled
        get() = hasToggle("fullscreen_ads_manual_reloading") && fullscreenByPassStateMachine

    @get:JvmSynthetic
    internal val trackingErrorEnabled
        get() = !hasToggle("tracking_error_disabled")

    @get:JvmSynthetic
    internal val initErrorTrackingEnabled
        get() = !hasToggle("init_error_tracking_disabled")

    @get:JvmSynthetic
    internal val isStrongActivitiesFromTopActivity
        get() = hasToggle("strong_activities_from_top_activity")

    @get:JvmSynthetic
    internal val isAdRepositoryForceBannerSizePhoneEnabled
        get() = hasToggle("ad_repository_force_banner_size_phone")

    @get:JvmSynthetic
    internal val isNetworkAutorefreshConfigurationEnabled
        get() = !hasToggle("network_autorefresh_configuration_disabled")

    /**
     * A null name means off. Turning it on needs either the all-networks key or the network's own
     * enabled key, after which the network's own disabled key can still veto it. Example: name
     * "Foo" with adType "banner" becomes "foo"; with
     * "xmediator_all_networks_sdk_banner_impression_enabled" and
     * "xmediator_foo_sdk_banner_impression_disabled" both present, the result is false.
     */
    private fun isNetworkSdkImpressionEnabled(networkName: String?, adType: String): Boolean {
        networkName ?: return false
        // Locale.ENGLISH makes the lowercasing independent of the device locale, so the same name
        // always builds the same key; under a Turkish locale, for example, "I" would lower to a
        // dotless i.
        val network = networkName.lowercase(Locale.ENGLISH)
        return if (XMediatorToggles.hasToggle("xmediator_all_networks_sdk_${adType}_impression_enabled")
            || XMediatorToggles.hasToggle("xmediator_${network}_sdk_${adType}_impression_enabled")
        ) {
            // Reached only when one of the enabling keys matched; the veto is per network, and
            // there is no all-networks disabled key.
            !hasToggle("xmediator_${network}_sdk_${adType}_impression_disabled")
        } else false
    }

    /**
     * Has no disable key, unlike the impression check: either
     * "autorefresh_all_networks_sdk_enabled" or the network's own key turns it on. Example: "Foo"
     * is checked as "autorefresh_foo_sdk_enabled", and a null name gives false.
     */
    fun autorefreshNetworkSdkEnabled(networkName: String?): Boolean {
        networkName ?: return false
        val network = networkName.lowercase(Locale.ENGLISH)
        return hasToggle("autorefresh_all_networks_sdk_enabled") || hasToggle("autorefresh_${network}_sdk_enabled")
    }

    /**
     * Fixes adType to "banner", so the keys checked look like
     * "xmediator_<network>_sdk_banner_impression_enabled".
     */
    @JvmSynthetic
    internal fun trackNetworkSdkBannerImpressionEnabled(networkName: String?)
        = isNetworkSdkImpressionEnabled(networkName, "banner")

    /**
     * Same rule with adType "fullscreen"; banner and fullscreen keys are independent, so enabling
     * one does not enable the other.
     */
    @JvmSynthetic
    internal fun trackNetworkSdkFullscreenImpressionEnabled(networkName: String?)
        = isNetworkSdkImpressionEnabled(networkName, "fullscreen")

    @get:JvmSynthetic
    internal val isApplicationExitTrackingEnabled
        get() = hasToggle("xmediator_application_exit_tracking_enabled")

    @get:JvmSynthetic
    internal val isApplicationExitTrackingUserExitReasonsEnabled
        get() = hasToggle("xmediator_application_exit_tracking_user_reasons")

    @get:JvmSynthetic
    internal val isApplicationExitTrackingCrashReasonsEnabled
        get() = hasToggle("xmediator_application_exit_tracking_crash_reasons")

    @get:JvmSynthetic
    internal val isApplicationExitTrackingSystemExitReasonsEnabled
        get() = hasToggle("xmediator_application_exit_tracking_system_reasons")

    @get:JvmSynthetic
    internal val forceTestDevice
        get() = hasToggle("xmediator_force_test_device")

    @get:JvmSynthetic
    internal val nativeRequestLayout
        get() = !hasToggle("native_request_layout_disabled")

    @get:JvmSynthetic
    internal val isFullscreenShowTimeoutDestroyEnabled
        get() = !hasToggle("fullscreen_show_timeout_destroy_disabled")

    @get:JvmSynthetic
    internal val isApplicationErrorTrackingEnabled get() = !hasToggle("xmediator_is_application_error_tracking_disabled")

    @get:JvmSynthetic
    internal val isAdapterLoadInfoProviderEnabled get() = hasToggle("adapter_load_info_provider")

    @get:JvmSynthetic
    internal val isNativeAdsForceRefreshAwaitImpressionEnabled get() = !hasToggle("native_ads_force_refresh_await_impression_disabled")

    @get:JvmSynthetic
    internal val isNativeAdsForceRefreshOnPresentEnabled get() = !hasToggle("native_ads_force_refresh_on_present_disabled")

    /**
     * Negated switch: reads true unless "ignore_reported_ecpm_zero_disabled" is present in either
     * set.
     */
    @get:JvmSynthetic
    internal val isIgnoreReportedEcpmZeroEnabled get() = !hasToggle("ignore_reported_ecpm_zero_disabled")

    @get:JvmSynthetic
    internal val useLegacyAdOpportunityTracking get() = hasToggle("use_legacy_ad_opportunity_tracking")

    @get:JvmSynthetic
    internal val isAllowBannerReloadingEnabled get() = !hasToggle("xmediator_allow_banner_ads_reloading_disabled")

    @get:JvmSynthetic
    internal val isIafDelayBetweenAdsEnabled get() = hasToggle("iaf_v2_delay_between_ads")

    @get:JvmSynthetic
    internal val isCleanWaterfallCacheEnabled get() = !hasToggle("xmediator_is_clean_waterfall_cache_disabled")

    @get:JvmSynthetic
    internal val isAdReportedExpirationEnabled get() = !hasToggle("ad_reported_expiration_disabled")

    @get:JvmSynthetic
    internal val isImpressionDatabaseEventsEnabled get() = !hasToggle("impression_db_events_disabled")

    @get:JvmSynthetic
    internal val isNativeAdsEnabled get() = !hasToggle("native_ads_disabled")

    @get:JvmSynthetic
    internal val isCleanSavedIsChildDirectedEnabled get() = hasToggle("xmediator_clean_saved_is_child_directed_enabled")

    @get:JvmSynthetic
    internal val reportedEcpmOverride get() = !hasToggle("reported_ecpm_override_disabled")

    @get:JvmSynthetic
    internal val isTrackCreativeTypeEnabled get() = hasToggle("track_creative_type")

    @get:JvmSynthetic
    internal val sendUserCustomPropertiesToAdapters get() = hasToggle("send_user_custom_properties_to_adapters")

    /**
     * Off whenever the app is disabled, even if the segmentation key is absent.
     */
    @get:JvmSynthetic
    internal val isPurchasesSegmentationEnabled get() = isAppEnabled && !hasToggle("purchases_segmentation_disabled")

    /**
     * Also gates isPurchasesNotifyUnconvertedEnabled, so this one key turns both off.
     */
    @get:JvmSynthetic
    internal val isPurchasesNotificationEnabled get() = !hasToggle("purchases_notify_to_api_disabled")

    /**
     * True only if neither key is present: "purchases_notify_to_api_disabled" alone is enough to
     * make it false.
     */
    @get:JvmSynthetic
    internal val isPurchasesNotifyUnconvertedEnabled get() = !hasToggle("purchases_notify_unconverted_disabled") && isPurchasesNotificationEnabled

    @get:JvmSynthetic
    internal val isInterchangeableEarnRewardOnImpressionDelayEnabled
        get() = hasToggle("interchangeable_earn_reward_on_impression_delay")

    @get:JvmSynthetic
    internal val isBannerMinimumDurationEnabled get() = hasToggle("banner_minimum_duration_enabled")

    @get:JvmSynthetic
    internal val trackRealAdTypeEnabled get() = hasToggle("track_real_ad_type_enabled")

    @get:JvmSynthetic
    internal val isCappingEnabled get() = !hasToggle("capping_disabled")

    /**
     * Depends on isInstanceCachingEnabled, which is declared further down; both are getters
     * evaluated on read, so declaration order does not matter.
     */
    @get:JvmSynthetic
    internal val isInstanceCachingAlreadyLoadedEnabled get() = !hasToggle("instance_caching_already_loaded_disabled") && isInstanceCachingEnabled

    @get:JvmSynthetic
    internal val isInstanceCachingX3MOnlyEnabled get() = !hasToggle("instance_caching_x3m_only_disabled")

    @get:JvmSynthetic
    internal val isInstanceSoftTimeoutEnabled get() = !hasToggle("instance_soft_timeout_disabled")

    @get:JvmSynthetic
    internal val softTimeoutFailureUpdatesLatency get() = !hasToggle("soft_timeout_failure_updates_latency_disabled")

    @get:JvmSynthetic
    internal val isResendLoadCallbackEnabled get() = !hasToggle("resend_load_callback_disabled")

    @get:JvmSynthetic
    internal val bannerNetworkMissingImpression get() = hasToggle("banner_network_missing_impression")

    /**
     * Also gates liveTestingEnabled, so disabling the debugger suite disables live testing
     * whatever the live-testing key says.
     */
    @get:JvmSynthetic
    internal val isDebuggerSuiteEnabled get() = !hasToggle("xmediator_debugger_suite_disabled")

    @get:JvmSynthetic
    internal val liveTestingEnabled get() = !hasToggle("xmediator_live_testing_disabled") && isDebuggerSuiteEnabled

    @get:JvmSynthetic
    internal val isDebuggingSuiteEventViewerEnabled get() =
        !hasToggle("debugging_suite_event_viewer_disabled")

    @get:JvmSynthetic
    internal val debuggingSuiteTestModeEnabled get() = hasToggle("debugging_suite_test_mode")

    @get:JvmSynthetic
    internal val debuggingSuiteDeveloperSettings get() = hasToggle("debugging_suite_developer_settings")

    /**
     * Adding "instance_caching_disabled" also turns off isInstanceCachingAlreadyLoadedEnabled,
     * which requires this to be true.
     */
    @get:JvmSynthetic
    internal val isInstanceCachingEnabled get() = !hasToggle("instance_caching_disabled")

    @get:JvmSynthetic
    internal val isMetaViaAdMobDebugEnabled get() = hasToggle("xmediator_is_meta_via_admob_debug_enabled")

    @get:JvmSynthetic
    internal val hostSwitchingEnabled get() = !hasToggle("host_switching_disabled")

    @get:JvmSynthetic
    internal val isDebuggerSuiteShakeDetectionEnabled get() =
        !hasToggle("xmediator_debugger_suite_shake_detection_disabled")

    @get:JvmSynthetic
    internal val isFormatterReplaceNewLinesEnabled get() =
        !hasToggle("logger_formatter_replace_new_lines_disabled")

    @get:JvmSynthetic
    internal val isIAFV2Enabled get() = hasToggle("iaf_v2")

    @get:JvmSynthetic
    internal val clientSessionResetDisabled get() = hasToggle("client_session_reset_disabled")

    @JvmStatic
    fun setToggles(toggles: Set<String>) {
        remoteToggles.clear()
        remoteToggles.addAll(toggles)
    }

    /**
     * Same replace-not-merge rule for the internal set only; remote keys stay in place and
     * hasToggle still sees them.
     */
    @JvmSynthetic
    internal fun setInternalToggles(toggles: Set<String>) {
        internalToggles.clear()
        internalToggles.addAll(toggles)
    }

    /**
     * Used as a sequence filter in extractLoggerCategories, so levelNameFromKey only receives keys
     * that passed this test.
     */
    fun isRemoteLevelKey(key: String): Boolean {
        return key.startsWith("remote_level_")
    }

    /**
     * removePrefix returns the key unchanged if the prefix is absent; "remote_level_debug" becomes
     * "debug".
     */
    fun levelNameFromKey(key: String): String {
        return key.removePrefix("remote_level_")
    }

    /**
     * Returns whatever Level.fromStringOrNull gives; in extractLoggerCategories null results are
     * dropped by mapNotNull, so unparseable names do not count.
     */
    fun parseLevel(key: String): Level? {
        return Level.fromStringOrNull(key)
    }

    /**
     * Prefix test for category keys, used as the filter in the second pass of
     * extractLoggerCategories.
     */
    fun isRemoteCategoryKey(key: String): Boolean {
        return key.startsWith("remote_category_")
    }

    /**
     * "remote_category_net" becomes "net", which is then wrapped in a Category.
     */
    fun categoryNameFromKey(key: String): String {
        return key.removePrefix("remote_category_")
    }

    // Assigns the level taken from the "remote_level_" toggles to every "remote_category_" toggle.
    @JvmSynthetic
    internal fun extractLoggerCategories(): Map<Category, Level> {
        // VerbosityComparator sorts in ascending order, so firstOrNull picks the level whose
        // verbosity compares lowest: were two parsed levels to have verbosities 4 and 1, the one
        // with 1 would be chosen. With no parseable remote_level_ key, the result falls back to
        // Level.NONE.
        val highestVerbosityLevelOrNone = all
            .asSequence()
            .filter(::isRemoteLevelKey)
            .map(::levelNameFromKey)
            .mapNotNull(::parseLevel)
            .sortedWith(VerbosityComparator())
            .firstOrNull()
            ?: Level.NONE
        // No level, or a level equal to NONE, gives an empty map, so category keys alone never
        // produce entries.
        if (highestVerbosityLevelOrNone == Level.NONE) {
            return emptyMap()
        }
        // Reads all again and maps each category to the one level chosen above. associate keeps
        // the last pair for categories that compare equal, which changes nothing because every
        // value is the same. Example: "remote_category_net" gives Category("net") paired with that
        // level.
        return all
            .asSequence()
            .filter(::isRemoteCategoryKey)
            .map(::categoryNameFromKey)
            .map(::Category)
            .toList()
            .associate { category ->
                category to highestVerbosityLevelOrNone
            }
    }

    @get:JvmSynthetic
    internal val viewabilityTransparencyRestrictiveEnabled get() =
        hasToggle("banner_viewability_restrictive_transparency")

    @get:JvmSynthetic
    internal val fullscreenCreativeDetector get() = hasToggle("fullscreen_creative_detector")

    @get:JvmSynthetic
    internal val fullscreenCreativeDetectorWebView
        get() = hasToggle("fullscreen_creative_detector_webview")

    @get:JvmSynthetic
    internal val fullscreenCreativeDetectorJson
        get() = hasToggle("fullscreen_creative_detector_json")

    @get:JvmSynthetic
    internal val clearTimeControlCallbackOnCancel
        get() = !hasToggle("clear_timeout_control_callback_disabled")

    /**
     * Not negated despite the "_disabled" key: true once the key is present, so callers must read
     * it as "backoff is off".
     */
    @get:JvmSynthetic
    internal val bannerExponentialBackoffDisabled
        get() = hasToggle("xmediator_banner_exponential_backoff_disabled")

    @get:JvmSynthetic
    internal val resetMediationNameMappingsCache
        get() = hasToggle("reset_mediation_name_mappings_cache")

    @get:JvmSynthetic
    internal val mediationNameMappingsCacheEnabled
        get() = !hasToggle("mediation_name_mappings_cache_disabled")

    @get:JvmSynthetic
    internal val isCircuitBreakerEnabled
        get() = !hasToggle("xmediator_is_circuit_breaker_disabled")

    @get:JvmSynthetic
    internal val batchNotificationsEnabled
        get() = !hasToggle("batch_notifications_disabled")

    @get:JvmSynthetic
    internal val gdprAppliesByEconomicAreaEnabled
        get() = !hasToggle("gdprapplies_by_economicarea_disabled")

    @get:JvmSynthetic
    internal val hasConsentByHasUserConsentEnabled
        get() = !hasToggle("hasconsent_by_hasuserconsent_disabled")

    @get:JvmSynthetic
    internal val bannerRequestCancellingFixEnabled
        get() = !hasToggle("xmediator_banner_request_cancelling_fix_disabled")

    @get:JvmSynthetic
    internal val detectStrictModeViolationsEnabled
        get() = hasToggle("xmediator_detect_strict_mode_violations_enabled")

    @get:JvmSynthetic
    internal val retryTimeSupplierSingleIncrementEnabled
        get() = hasToggle("retry_time_supplier_single_increment_enabled")

    @get:JvmSynthetic
    internal val isSegmentationSessionStatsEnabled
        get() = !hasToggle("segmentation_session_stats_disabled")

    @get:JvmSynthetic
    internal val bannerAppBidderSizeEnabled
        get() = !hasToggle("xmediator_banner_app_bidder_size_disabled")

    @get:JvmSynthetic
    internal val isSendReportsRetryEnabled
        get() = !hasToggle("xmediator_send_error_reports_retry_disabled")

    /**
     * Reads true when the key is present; keep this in mind next to negated switches such as
     * isBannerBlockDescendantsFocusabilityEnabled.
     */
    @get:JvmSynthetic
    internal val viewabilityObstructionDisabled
        get() = hasToggle("banner_viewability_obstructed_disabled")

    @get:JvmSynthetic
    internal val isUseSettingsPlacementsEnabled
        get() = !hasToggle("use_settings_placements_disabled")

    @get:JvmSynthetic
    internal val fullscreenCheckAdapterIsReady
        get() = hasToggle("fullscreen_check_adapter_is_ready")

    @get:JvmSynthetic
    internal val viewabilityTransparencyDisabled
        get() = hasToggle("banner_viewability_transparency_disabled")

    @get:JvmSynthetic
    internal val initCallbackWaitsForAdapters
        get() = hasToggle("init_callback_waits_for_adapters")

    @get:JvmSynthetic
    internal val closeDelay
        get() = !hasToggle("close_delay_disabled")

    @get:JvmSynthetic
    internal val sendCacheReport
        get() = hasToggle("send_cache_report")

    @get:JvmSynthetic
    internal val extrasSwappedEnabled
        get() = !hasToggle("extras_swapped_disabled")

    @get:JvmSynthetic
    internal val isCappingCheckIdleToLoaded
        get() = !hasToggle("capping_check_idle_to_loaded_disabled")

    @get:JvmSynthetic
    internal val simplifiedNoReadyCheckOnShow
        get() = !hasToggle("simplified_no_ready_on_show_disabled")

    @get:JvmSynthetic
    internal val filterSkippedClientBids
        get() = !hasToggle("filter_skipped_client_bids_disabled")

    @get:JvmSynthetic
    internal val bannerImpressionErrorEnabled
        get() = !hasToggle("banner_impression_error_disabled")

    /**
     * Like bannerExponentialBackoffDisabled, true means the named behaviour is off.
     */
    @get:JvmSynthetic
    internal val isLatencyFixDisabled
        get() = hasToggle("xmediator_latency_fix_disabled")

    @get:JvmSynthetic
    internal val adapterVersionsEnabled
        get() = !hasToggle("xmediator_adapter_versions_disabled")

    @get:JvmSynthetic
    internal val excludeUnknownHostExceptionEnabled
        get() = hasToggle("exclude_unknown_host")

    @get:JvmSynthetic
    internal val adapterInitTimeout
        get() = !hasToggle("adapter_init_timeout_disabled")

    @get:JvmSynthetic
    internal val isAdOpportunityEventTrackerEnabled
        get() = !hasToggle("ad_opportunity_event_tracker_disabled")

    @get:JvmSynthetic
    internal val isImpressionDbCleanupEnabled
        get() = !hasToggle("impression_db_cleanup_disabled")

    @get:JvmSynthetic
    internal val adRepositoryResetRetryOnClose
        get() = hasToggle("ad_repository_reset_retry_on_close")

    /**
     * Negated switch: the behaviour stays on until
     * "xmediator_banner_block_descendants_focusability_disabled" is added to either set.
     */
    @get:JvmSynthetic
    internal val isBannerBlockDescendantsFocusabilityEnabled
        get() = !hasToggle("xmediator_banner_block_descendants_focusability_disabled")

    /**
     * Orders levels ascending by verbosity; it is private and used only in
     * extractLoggerCategories, which takes the first element after sorting.
     */
    private class VerbosityComparator : Comparator<Level> {
        override fun compare(o1: Level, o2: Level) = o1.verbosity.compareTo(o2.verbosity)
    }
}

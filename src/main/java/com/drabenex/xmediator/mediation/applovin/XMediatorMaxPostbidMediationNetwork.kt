/*
 * Connects AppLovin MAX postbid to the mediation layer: it starts the SDK, builds one adapter per
 * ad format from a raw configuration map, and forwards user ID changes. State is shared through
 * the companion object. Every create call and `initialize` store the caller's activity reference,
 * and `update` and `resolveContext` read it back. Each create method runs the same steps: store
 * the activity, push consent, parse with `MaxConfigParser` and return early on error, take any
 * pending APS response for the slot, then wrap the result in an adapter. The global
 * `AppLovinFlags` are rewritten by both `initialize` and `isInitialized`.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdapterBootstrap
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinFlags
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.LogCategories
import com.drabenex.xmediator.mediation.applovin.internal.MaxAppOpenAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxConfigParser
import com.drabenex.xmediator.mediation.applovin.internal.MaxNativeAdapter
import com.drabenex.xmediator.mediation.applovin.internal.PostbidParams
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import java.lang.ref.WeakReference

/**
 * The class is open, but every override is final, so a subclass can add members but cannot change
 * any of these behaviours.
 */
open class XMediatorMaxPostbidMediationNetwork : ConfigurableMediationNetwork, MediationNetwork {

    /**
     * Acts only when `userId` is `Updated` with a non-null, non-empty value; for example,
     * `Updated(null)` or `Updated("")` leaves the SDK untouched.
     */
    final override fun update(configuration: MediationAdapterConfiguration) {
        if (configuration.userId is MediationAdapterProperty.Updated) {
            // Type arguments are erased at runtime, so the only check actually made is the
            // `Updated` check above.
            @Suppress("UNCHECKED_CAST")
            val userId = (configuration.userId as MediationAdapterProperty.Updated<String?>).value
            if (!userId.isNullOrEmpty()) {
                // Without a live stored activity (no create or `initialize` call yet, or the
                // activity was collected), the new ID is dropped rather than queued.
                activityReference?.get()?.let { activity ->
                    XMediatorLogger.debug(AppLovinInitializer.logTag) { "Updating userId to '$userId'" }
                    val sdk = AppLovinSdk.getInstance(activity)
                    sdk.settings.setUserIdentifier(userId)
                }
            }
        }
    }

    /**
     * The real work happens in the companion's `initializeImpl`, which also keeps the activity
     * reference for later calls.
     */
    final override suspend fun initialize(
        configuration: Map<String, Any?>,
        applicationContext: Context,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = initializeImpl(configuration, applicationContext, activityRef)

    /**
     * Despite its name, this runs an initialization path. It checks the child-directed setting,
     * rewrites the flags, pushes consent and returns the result of
     * `AppLovinInitializer.initialize`. Unlike `initialize`, it does not store the activity
     * reference.
     */
    final override suspend fun isInitialized(
        configuration: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        // A child-directed error returns before any flag or consent is changed.
        val childDirectedResult = AppLovinInitializer.checkChildDirected(configuration)
        if (childDirectedResult is Either.Error) {
            return error(childDirectedResult.error)
        }

        // Only the presence of a key matters, not its value: `{"adapter_max_log_html_disabled":
        // false}` still sets `debugEnabled` to false. This block must stay in step with
        // `setupFlags`.
        AppLovinFlags.loggingEnabled = configuration.containsKey("adapter_max_creative_json")
        AppLovinFlags.debugEnabled = !configuration.containsKey("adapter_max_log_html_disabled")
        AppLovinFlags.autoRetryEnabled = !configuration.containsKey("adapter_max_log_json_disabled")
        AppLovinFlags.testMode = configuration.containsKey("adapter_max_schedule_poll_enabled")
        AppLovinFlags.consentGiven = !configuration.containsKey("adapter_max_skip_duplicate_inject_disabled")
        AppLovinFlags.initialized = !configuration.containsKey("adapter_max_fix_banner_destroy_disabled")

        // The context may be the last stored activity rather than `applicationContext`.
        AppLovinInitializer.updateConsent(resolveContext(applicationContext), networkName, configuration)
        // A parse error is passed through unchanged, and the initializer is not called in that
        // case.
        return when (val configResult = AdapterConfig.parse(configuration)) {
            is Either.Error -> error(configResult.error)
            is Either.Success -> AppLovinInitializer.initialize(applicationContext, configResult.value)
        }
    }

    final override suspend fun createNativeAdapter(
        configuration: Map<String, Any?>,
        applicationContext: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> {
        // Overwrites the shared reference, so the most recent create call decides which activity
        // `update` and `resolveContext` use.
        activityReference = activityRef
        val context = resolveContext(applicationContext)
        AppLovinInitializer.updateConsent(context, networkName, configuration)
        // On a parse error, the activity reference and consent have already been updated before
        // the early return.
        val params = when (val parseResult = MaxConfigParser.parse(configuration)) {
            is Either.Error -> return error(parseResult.error)
            is Either.Success -> parseResult.value
        }
        // The native adapter takes no APS response, so any pending response for its slot stays
        // queued.
        return success(
            MaxNativeAdapter(
                adUnitId = params.adUnitId,
                context = resolveContext(applicationContext),
                category = networkName,
                disableAutoRetries = AdapterConfig.nativeEnabled,
                loadExtraParams = params.loadExtraParams
            )
        )
    }

    final override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        configuration: Map<String, Any?>,
        applicationContext: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        activityReference = activityRef
        val context = resolveContext(applicationContext)
        AppLovinInitializer.updateConsent(context, networkName, configuration)
        val params = when (val parseResult = MaxConfigParser.parse(configuration)) {
            is Either.Error -> return error(parseResult.error)
            is Either.Success -> parseResult.value
        }
        // Taking the response consumes it, so a second adapter built for the same slot receives an
        // empty map.
        val bidResponse = fetchApsParams(params)
        // The banner receives the `Application` itself as its context, not the activity chosen by
        // `resolveContext`.
        return success(
            MaxBannerAdapter(
                BannerAdapter2(
                    adUnitId = params.adUnitId,
                    placement = params.adSpace,
                    bannerSize = bannerSize,
                    category = networkName,
                    localExtraParams = bidResponse,
                    startRefreshing = params.maxEnableAutorefresh,
                    autoRefresh = params.fixAutoRefresh,
                    disableAutoRetries = AdapterConfig.bannerEnabled,
                    context = applicationContext,
                    loadExtraParams = params.loadExtraParams,
                )
            )
        )
    }

    final override suspend fun createInterstitialAdapter(
        configuration: Map<String, Any?>,
        applicationContext: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        activityReference = activityRef
        val context = resolveContext(applicationContext)
        AppLovinInitializer.updateConsent(context, networkName, configuration)
        val params = when (val parseResult = MaxConfigParser.parse(configuration)) {
            is Either.Error -> return error(parseResult.error)
            is Either.Success -> parseResult.value
        }
        // The APS response is taken while the ad is being built, after parsing has succeeded.
        return success(
            AppLovinInterstitialAdapter(
                AppLovinInterstitialAd(
                    adUnitId = params.adUnitId,
                    category = networkName,
                    localExtraParams = fetchApsParams(params),
                    disableAutoRetries = AdapterConfig.interstitialEnabled,
                    loadExtraParams = params.loadExtraParams
                )
            )
        )
    }

    final override suspend fun createRewardedAdapter(
        configuration: Map<String, Any?>,
        applicationContext: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        activityReference = activityRef
        val context = resolveContext(applicationContext)
        AppLovinInitializer.updateConsent(context, networkName, configuration)
        val params = when (val parseResult = MaxConfigParser.parse(configuration)) {
            is Either.Error -> return error(parseResult.error)
            is Either.Success -> parseResult.value
        }
        // Same parameter mapping as the interstitial, with the rewarded flag taken from
        // `AdapterConfig`.
        val rewardedAd = AppLovinRewardedAd(
            adUnitId = params.adUnitId,
            category = networkName,
            localExtraParams = fetchApsParams(params),
            disableAutoRetries = AdapterConfig.rewardedEnabled,
            loadExtraParams = params.loadExtraParams
        )
        return success(AppLovinRewardedAdapter(rewardedAd))
    }

    final override suspend fun createAppOpenAdapter(
        configuration: Map<String, Any?>,
        applicationContext: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> {
        activityReference = activityRef
        val context = resolveContext(applicationContext)
        AppLovinInitializer.updateConsent(context, networkName, configuration)
        val params = when (val parseResult = MaxConfigParser.parse(configuration)) {
            is Either.Error -> return error(parseResult.error)
            is Either.Success -> parseResult.value
        }
        // Taken before construction, with the same single-use behaviour as for banners.
        val bidResponse = fetchApsParams(params)
        return success(
            MaxAppOpenAdapter(
                AppOpenAdapter2(
                    adUnitId = params.adUnitId,
                    category = networkName,
                    localExtraParams = bidResponse,
                    debugEnabled = AdapterConfig.appOpenEnabled,
                    loadExtraParams = params.loadExtraParams
                )
            )
        )
    }

    companion object {
        /**
         * Used as the category for every adapter and for consent updates, so all MAX postbid logs
         * share it.
         */
        val networkName: Category = LogCategories.maxPobCategory
        /**
         * Held weakly so an activity can still be collected. It is null until the first
         * `initialize` or create call, and the companion makes it shared by all instances.
         */
        private var activityReference: WeakReference<Activity>? = null

        // Prefers the current activity, falling back to the given context.
        private fun resolveContext(applicationContext: Context) =
            activityReference?.get() ?: applicationContext

        /**
         * The order matters. When parsing succeeds, adapters are bootstrapped before the
         * child-directed check, so a child-directed error still leaves them bootstrapped while the
         * activity stays unstored. When parsing fails, the activity is still stored and the flags
         * set before the parse error is returned.
         */
        private suspend fun initializeImpl(
            configuration: Map<String, Any?>,
            applicationContext: Context,
            activityRef: WeakReference<Activity>
        ): Either<AdapterLoadError, Unit> {
            val parseResult = AdapterConfig.parse(configuration)
            if (parseResult is Either.Success) {
                // Runs with the plain application context, before any activity is stored by this
                // call.
                AppLovinAdapterBootstrap.initializeAdapters(applicationContext, parseResult.value)
            }

            val childDirectedResult = AppLovinInitializer.checkChildDirected(configuration)
            if (childDirectedResult is Either.Error) {
                return error(childDirectedResult.error)
            }

            // Stored before the SDK starts, so the `resolveContext` call below can already pick
            // this activity.
            activityReference = activityRef
            setupFlags(configuration)

            val adapterConfig = when (parseResult) {
                is Either.Error -> return error(parseResult.error)
                is Either.Success -> parseResult.value
            }
            // The return value is not inspected; success is reported once this call returns.
            AppLovinInitializer.initializeWithLock(
                resolveContext(applicationContext),
                adapterConfig
            )
            return success(Unit)
        }

        /**
         * Each flag is set to true or false on every call, so a key missing from a later
         * configuration resets a flag that an earlier configuration set.
         */
        private fun setupFlags(configuration: Map<String, Any?>) {
            AppLovinFlags.loggingEnabled = configuration.containsKey("adapter_max_creative_json")
            AppLovinFlags.debugEnabled = !configuration.containsKey("adapter_max_log_html_disabled")
            AppLovinFlags.autoRetryEnabled = !configuration.containsKey("adapter_max_log_json_disabled")
            AppLovinFlags.testMode = configuration.containsKey("adapter_max_schedule_poll_enabled")
            AppLovinFlags.consentGiven = !configuration.containsKey("adapter_max_skip_duplicate_inject_disabled")
            AppLovinFlags.initialized = !configuration.containsKey("adapter_max_fix_banner_destroy_disabled")
        }

        // Takes the pending APS response for the slot, if there is one.
        private fun fetchApsParams(params: PostbidParams): Map<String, Any?> {
            // Without an APS slot ID, nothing is taken from the queue and the ad loads with no
            // local extras.
            val responseSlotId = params.apsSlotId ?: return emptyMap()
            // A pending pair becomes a one-entry map, for example `("k", v)` becomes `{"k": v}`.
            // When nothing is pending, the null turns into an empty map.
            return MaxMediationAPS.popResponseFor(responseSlotId)?.let {
                mapOf(it.first to it.second)
            }.orEmpty()
        }
    }
}

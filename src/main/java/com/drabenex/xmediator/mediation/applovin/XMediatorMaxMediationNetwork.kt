/*
 * Serves the MAX side of AppLovin mediation by building three kinds of objects: adapters that show
 * ads already loaded and cached elsewhere, client-bidder adapters that load new MAX ads for a bid
 * slot, and the SDK start or check. State lives in the companion object and is shared by all
 * instances: the application context saved by initialize or isInitialized, and the last activity
 * reference passed to a create method or to initialize. getContext prefers that activity over the
 * given context while it is alive. initialize and isInitialized also rewrite the global
 * AppLovinFlags from which Keys are present in extras. The banner bidder path reads the saved
 * application context, so one of those two methods has to run before it whenever no live activity
 * is held.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterInitError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AdContainer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdapterBootstrap
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinFlags
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.BannerParams
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialParams
import com.drabenex.xmediator.mediation.applovin.internal.LogCategories
import com.drabenex.xmediator.mediation.applovin.internal.MaxBidderAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxRewardedWrapper
import java.lang.ref.WeakReference

@Suppress("unused")
internal class XMediatorMaxMediationNetwork : ClientBidderNetwork, MediationNetwork {
    companion object {
        /**
         * This is a getter, so LogCategories.maxCategory is read on each use rather than captured
         * once.
         */
        private val networkTag: Category
            get() = LogCategories.maxCategory
        /**
         * Reading this before initialize or isInitialized has set it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var applicationContext: Context
        private var activityReference: WeakReference<Activity>? = null

        /**
         * Returns the stored activity while it is still reachable, otherwise the context passed
         * in; a cleared weak reference falls back the same way as a null one.
         */
        private fun getContext(context: Context) = activityReference?.get() ?: context
    }

    /**
     * Only CACHED_AD lacks the "adapter_max_" prefix, and the other keys act as switches by
     * presence alone, since their values are never read.
     */
    private object Keys {
        private const val _PREFIX = "adapter_max_"
        const val CACHED_AD = "cached_ad"
        const val LOGGING_ENABLED = "${_PREFIX}creative_json"
        const val LOG_HTML_DISABLED = "${_PREFIX}log_html_disabled"
        const val LOG_JSON_DISABLED = "${_PREFIX}log_json_disabled"
        const val POLL_ENABLED = "${_PREFIX}schedule_poll_enabled"
        const val DUPLICATE_INJECT_DISABLED = "${_PREFIX}skip_duplicate_inject_disabled"
        const val BANNER_DESTROY_FIX_DISABLED = "${_PREFIX}fix_banner_destroy_disabled"
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ) = run {
        // The reference is stored before the consent update so getContext below already sees the
        // caller's activity, and it replaces the one kept from any earlier call for every
        // instance.
        XMediatorMaxMediationNetwork.activityReference = activityReference
        AppLovinInitializer.updateConsent(getContext(application), networkTag, extras)

        // The safe cast turns both a missing entry and an entry of another type into null, so both
        // end as InvalidConfiguration.
        val cachedAd = extras[Keys.CACHED_AD] as? AdContainer
        val params = if (cachedAd == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            BannerParams(cachedAd).success()
        }
        when (params) {
            is Either.Error -> params.error.error()
            is Either.Success -> ApplovinBannerAdapter(params.value).success()
        }
    }

    /**
     * Wraps a fresh BannerAdapter2 for the slot's bid ID in an AdContainer and hands it with the
     * slot to MaxBidderAdapter. Its context is the stored activity or else the saved application
     * context, which must be set by then. Consent is not updated on this path.
     */
    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration) =
        MaxBidderAdapter(
            AdContainer(
                BannerAdapter2(
                    configuration.bidSlot.bidID,
                    null,
                    bannerSize = configuration.bannerSize,
                    category = networkTag,
                    localExtraParams = emptyMap(),
                    startRefreshing = false,
                    autoRefresh = true,
                    disableAutoRetries = AdapterConfig.bannerEnabled,
                    context = activityReference?.get() ?: applicationContext,
                    loadExtraParams = emptyMap()
                )
            ),
            configuration.bidSlot,
        ).success()

    override suspend fun createInterstitialAdapter(
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ) = run {
        XMediatorMaxMediationNetwork.activityReference = activityReference
        AppLovinInitializer.updateConsent(getContext(application), networkTag, extras)

        // Only an AppLovinInterstitialAd qualifies; anything else under "cached_ad", including a
        // banner AdContainer, gives InvalidConfiguration.
        val cachedAd = extras[Keys.CACHED_AD] as? AppLovinInterstitialAd
        val params = if (cachedAd == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            InterstitialParams(cachedAd).success()
        }
        when (params) {
            is Either.Error -> params.error.error()
            is Either.Success -> MaxInterstitialAdapter(params.value).success()
        }
    }

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration) = run {
        // The message is logged when the adapter is constructed, before the returned adapter has
        // loaded anything.
        XMediatorLogger.debug(networkTag) { "Successfully fetched interstitial ad" }
        // Builds a new interstitial ad keyed by the slot's bid ID, with empty local and load
        // extras, and wraps it together with the slot.
        MaxBidderAdapter(
            AppLovinInterstitialAd(
                adUnitId = configuration.bidSlot.bidID,
                category = networkTag,
                localExtraParams = emptyMap(),
                disableAutoRetries = AdapterConfig.interstitialEnabled,
                loadExtraParams = emptyMap()
            ),
            configuration.bidSlot,
        ).success()
    }

    override suspend fun createRewardedAdapter(
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ) = run {
        XMediatorMaxMediationNetwork.activityReference = activityReference
        AppLovinInitializer.updateConsent(getContext(application), networkTag, extras)

        // The cached-ad rule is the same as on the interstitial path, with AppLovinRewardedAd as
        // the only type accepted.
        val cachedAd = extras[Keys.CACHED_AD] as? AppLovinRewardedAd
        val params = if (cachedAd == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            MaxRewardedWrapper(cachedAd).success()
        }

        when (params) {
            is Either.Error -> params.error.error()
            is Either.Success -> AppLovinRewardedAdapter2(params.value).success()
        }
    }

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration) = run {
        XMediatorLogger.debug(networkTag) { "Successfully fetched rewarded ad" }
        // Mirrors the interstitial bidder path, with a rewarded ad and
        // AdapterConfig.rewardedEnabled passed as disableAutoRetries.
        MaxBidderAdapter(
            AppLovinRewardedAd(
                adUnitId = configuration.bidSlot.bidID,
                category = networkTag,
                localExtraParams = emptyMap(),
                disableAutoRetries = AdapterConfig.rewardedEnabled,
                loadExtraParams = emptyMap()
            ),
            configuration.bidSlot,
        ).success()
    }

    override suspend fun initialize(
        extras: Map<String, Any?>,
        applicationContext: Context,
        activityReference: WeakReference<Activity>
    ): Either<AdapterInitError, Unit> {
        // The context is saved first, so the bidder path has a fallback context even if a later
        // step returns an error.
        XMediatorMaxMediationNetwork.applicationContext = applicationContext

        // A configuration error is only returned after the flags below have been applied.
        val config = AdapterConfig.parse(extras)
        // Bootstrap runs whenever parsing succeeds and before the child-directed check, so it
        // still happens when that check then rejects the call.
        if (config is Either.Success) {
            AppLovinAdapterBootstrap.initializeAdapters(
                context = applicationContext,
                params = config.value
            )
        }

        // On this error the method returns before the activity reference and the flags below are
        // updated.
        val childDirected = AppLovinInitializer.checkChildDirected(extras)
        if (childDirected is Either.Error) return childDirected.error.error()

        XMediatorLogger.debug(networkTag) { "Initializing MAX SDK" }

        XMediatorMaxMediationNetwork.activityReference = activityReference
        // Each flag depends only on whether its key exists. For example, extras holding
        // "adapter_max_log_html_disabled" mapped to false still set debugEnabled to false, and
        // extras without "adapter_max_creative_json" set loggingEnabled to false.
        AppLovinFlags.loggingEnabled = extras.containsKey(Keys.LOGGING_ENABLED)
        AppLovinFlags.debugEnabled = !extras.containsKey(Keys.LOG_HTML_DISABLED)
        AppLovinFlags.autoRetryEnabled = !extras.containsKey(Keys.LOG_JSON_DISABLED)
        AppLovinFlags.testMode = extras.containsKey(Keys.POLL_ENABLED)
        AppLovinFlags.consentGiven = !extras.containsKey(Keys.DUPLICATE_INJECT_DISABLED)
        AppLovinFlags.initialized = !extras.containsKey(Keys.BANNER_DESTROY_FIX_DISABLED)

        // Parse errors surface here, after the flags have been set.
        val adapterConfig = when (config) {
            is Either.Error -> return config.error.error()
            is Either.Success -> config.value
        }
        // The activity stored above is used while it is alive, so the SDK may start with an
        // activity instead of the application context.
        val context = getContext(applicationContext)
        AppLovinInitializer.initializeWithLock(context, adapterConfig)
        // The reported success does not depend on what the locked start did.
        return Unit.success()
    }

    override suspend fun isInitialized(
        extras: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterInitError, Boolean> {
        // The context is saved even when this call later returns an error.
        XMediatorMaxMediationNetwork.applicationContext = applicationContext

        val childDirected = AppLovinInitializer.checkChildDirected(extras)
        if (childDirected is Either.Error) return childDirected.error.error()

        // The presence-based flag rules are the same as in initialize, but here they are set
        // before consent and parsing, and no bootstrap step runs.
        AppLovinFlags.loggingEnabled = extras.containsKey(Keys.LOGGING_ENABLED)
        AppLovinFlags.debugEnabled = !extras.containsKey(Keys.LOG_HTML_DISABLED)
        AppLovinFlags.autoRetryEnabled = !extras.containsKey(Keys.LOG_JSON_DISABLED)
        AppLovinFlags.testMode = extras.containsKey(Keys.POLL_ENABLED)
        AppLovinFlags.consentGiven = !extras.containsKey(Keys.DUPLICATE_INJECT_DISABLED)
        AppLovinFlags.initialized = !extras.containsKey(Keys.BANNER_DESTROY_FIX_DISABLED)

        // The activity reference is not updated here, so getContext uses whatever an earlier call
        // stored.
        AppLovinInitializer.updateConsent(
            context = getContext(applicationContext),
            category = networkTag,
            params = extras
        )

        val config = when (val config = AdapterConfig.parse(extras)) {
            is Either.Error -> return config.error.error()
            is Either.Success -> config.value
        }
        // Unlike initialize, this returns the SDK's own result, and the SDK receives the
        // application context rather than getContext's choice.
        return AppLovinInitializer.initialize(applicationContext, config)
    }
}

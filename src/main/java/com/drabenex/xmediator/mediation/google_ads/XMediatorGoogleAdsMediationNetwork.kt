/*
 * Builds each Google Ads waterfall adapter from an instance's params through the shared prepare
 * step. That step parses the load params, writes the child-directed flag and the test devices to
 * the request settings, then builds the logger, request loader and eCPM calculator. Each create
 * call maps that result into its adapter, so a parse error reaches the caller unchanged and no
 * adapter is built. Initialization and its status go through AdsInitializer, and the
 * child-directed flag is set before initialize is called.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdErrorContext
import com.drabenex.xmediator.mediation.google_ads.internal.AdFormatTag
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestFactory
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestLoader
import com.drabenex.xmediator.mediation.google_ads.internal.AdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsConfig
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsLogTags
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.RequestConfigUtils
import java.lang.ref.WeakReference

/**
 * The Google Ads waterfall network: makes the banner, interstitial, rewarded, app-open and native adapters
 * from the instance's params, as the Ad Manager network does (placement_id required; the child
 * tag and, per adapter, the test devices go to the request settings first). Google Mobile Ads is
 * started once, through AdsInitializer.
 */
class XMediatorGoogleAdsMediationNetwork : MediationNetwork {

    /**
     * The format tag passed to prepare names the request loader's format: "BAN" here, and "ITT",
     * "REW", "APP" and "NAT" in the other create calls. Only the banner also takes the requested
     * size.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        prepare(params, context, activityReference, "BAN").map { (adParams, logger, loader, calculator) ->
            GoogleAdsBannerAdapter(size, adParams, context, logger, activityReference, loader, calculator)
        }

    /**
     * Takes the same parts as the banner, but here the activity reference comes before the
     * context.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        prepare(params, context, activityReference, "ITT").map { (adParams, logger, loader, calculator) ->
            GoogleAdsInterstitialAdapter(adParams, activityReference, context, logger, loader, calculator)
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        prepare(params, context, activityReference, "REW").map { (adParams, logger, loader, calculator) ->
            GoogleAdsRewardedAdapter(adParams, activityReference, context, logger, loader, calculator)
        }

    override suspend fun createAppOpenAdapter(
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> =
        prepare(params, context, activityReference, "APP").map { (adParams, logger, loader, calculator) ->
            GoogleAppOpenAdapter(adParams, activityReference, context, logger, loader, calculator)
        }

    /**
     * The native adapter is built without the eCPM calculator, which prepare still creates.
     */
    override suspend fun createNativeAdapter(
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> =
        prepare(params, context, activityReference, "NAT").map { (adParams, logger, loader, _) ->
            GoogleAdsNativeAdapter(adParams, context, logger, loader)
        }

    /** What every adapter is made with: its load params, logger, request loader and eCPM calculator. */
    private data class Parts(
        val adParams: AdErrorContext,
        val logger: AdLogger,
        val loader: AdRequestLoader,
        val calculator: AdRequestFactory,
    )

    /** A parse error is passed through unchanged and nothing is configured. */
    private fun prepare(
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>,
        format: String,
    ): Either<AdapterLoadError, Parts> =
        AdErrorContext.fromParams(params).map { adParams ->
            RequestConfigUtils.setChildDirected(adParams.consentInfo.isChildDirected)
            /**
             * Test devices follow the instance's own test flag and are written again each time an
             * adapter is prepared.
             */
            RequestConfigUtils.setTestDevices(adParams.testMode, context)
            /**
             * Log lines carry the waterfall tag, the instance id, the partner name as the tag and
             * the network name.
             */
            val logger = AdLogger(
                GoogleAdsLogTags.NETWORK_WATERFALL_TAG,
                adParams.instanceId,
                adParams.adInstancePartnerName,
                adParams.networkName,
            )
            // The eCPM calculator takes its flags from the same params keys as the bidders'.
            val config = GoogleAdsConfig.create(context, params)
            /**
             * The loader and the calculator share the adapter's logger and test flag. The
             * calculator's three request flags come from the config read from the raw params.
             */
            Parts(
                adParams,
                logger,
                AdRequestLoader(AdFormatTag(format), adParams, activityReference),
                AdRequestFactory(
                    logger,
                    adParams.testMode,
                    config.firstRequestFlag,
                    config.secondRequestFlag,
                    config.thirdRequestFlag,
                ),
            )
        }

    /**
     * Reports AdsInitializer's flag without reading the params, and never returns an error.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> =
        success(AdsInitializer.initialized)

    /**
     * GoogleInitParams.fromParams returns the params directly rather than an Either, so nothing
     * fails before the flag is set and AdsInitializer.initialize is called.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        GoogleInitParams.fromParams(params)
            .also { RequestConfigUtils.setChildDirected(it.consent.isChildDirected) }
            .let { AdsInitializer.initialize(context, it) }
}

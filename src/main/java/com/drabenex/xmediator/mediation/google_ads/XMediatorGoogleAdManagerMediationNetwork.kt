/*
 * Connects the Google Ad Manager SDK to the mediation layer by turning a raw params map into
 * banner, interstitial and rewarded adapters. Each create method first parses the map with
 * AdErrorContext.fromParams. Only when parsing succeeds does it push the child-directed flag and
 * test devices into RequestConfigUtils, build an AdLogger from the parsed fields and create the
 * format's adapter; a parse error is returned unchanged. initialize parses GoogleInitParams and
 * delegates to AdsInitializer, and isInitialized reports nothing but that object's initialized
 * flag.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdErrorContext
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdManagerBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdManagerInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdManagerRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsLogTags
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.RequestConfigUtils
import java.lang.ref.WeakReference

/**
 * Holds no fields of its own: every method works from its arguments and the RequestConfigUtils and
 * AdsInitializer objects, so one instance can create adapters of every format.
 */
class XMediatorGoogleAdManagerMediationNetwork : MediationNetwork {

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Parsing and request configuration happen in this first step. On a parse error, the
        // child-directed and test-device settings are left untouched and the error is carried into
        // the second step.
        val prepared = when (val parsed = AdErrorContext.fromParams(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                // These settings are applied on every adapter creation, so RequestConfigUtils last
                // receives the consent and test mode of the most recent params, even if initialize
                // saw different values.
                RequestConfigUtils.setChildDirected(parsed.value.consentInfo.isChildDirected)
                RequestConfigUtils.setTestDevices(parsed.value.testMode, context)
                success(parsed.value)
            }
        }
        // This step only unwraps: an Error is rewrapped as the same error, and a Success always
        // yields an adapter.
        return when (prepared) {
            is Either.Error -> error(prepared.error)
            is Either.Success -> {
                val adParams = prepared.value
                // The logger is keyed by the network tag plus the instance id, partner name and
                // network name from the parsed params, so log lines can be told apart per ad
                // instance.
                val logger = AdLogger(
                    GoogleAdsLogTags.NETWORK_TAG,
                    adParams.instanceId,
                    adParams.adInstancePartnerName,
                    adParams.networkName,
                )
                // The activity is passed on only through the WeakReference received, next to the
                // Application context.
                success(
                    AdManagerBannerAdapter(
                        bannerSize = size,
                        loadParams = adParams,
                        applicationContext = context,
                        logger = logger,
                        activityWeakReference = activityReference,
                    )
                )
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same parse-and-configure step as the banner path; only the adapter built afterwards
        // differs.
        val prepared = when (val parsed = AdErrorContext.fromParams(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                RequestConfigUtils.setChildDirected(parsed.value.consentInfo.isChildDirected)
                RequestConfigUtils.setTestDevices(parsed.value.testMode, context)
                success(parsed.value)
            }
        }
        return when (prepared) {
            is Either.Error -> error(prepared.error)
            is Either.Success -> {
                val adParams = prepared.value
                val logger = AdLogger(
                    GoogleAdsLogTags.NETWORK_TAG,
                    adParams.instanceId,
                    adParams.adInstancePartnerName,
                    adParams.networkName,
                )

                // Unlike the banner adapter, this one takes no size.
                success(
                    AdManagerInterstitialAdapter(
                        loadParams = adParams,
                        applicationContext = context,
                        logger = logger,
                        activityRef = activityReference,
                    )
                )
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Rewarded creation repeats the same two-step pattern, so any change to parsing or request
        // configuration has to be made in all three create methods.
        val prepared = when (val parsed = AdErrorContext.fromParams(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                RequestConfigUtils.setChildDirected(parsed.value.consentInfo.isChildDirected)
                RequestConfigUtils.setTestDevices(parsed.value.testMode, context)
                success(parsed.value)
            }
        }
        return when (prepared) {
            is Either.Error -> error(prepared.error)
            is Either.Success -> {
                val adParams = prepared.value
                val logger = AdLogger(
                    GoogleAdsLogTags.NETWORK_TAG,
                    adParams.instanceId,
                    adParams.adInstancePartnerName,
                    adParams.networkName,
                )
                success(
                    AdManagerRewardedAdapter(
                        loadParams = adParams,
                        applicationContext = context,
                        activityRef = activityReference,
                        logger = logger,
                    )
                )
            }
        }
    }

    /**
     * Ignores params and context and wraps AdsInitializer.initialized in a success, so this method
     * never returns an error itself.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> =
        success(AdsInitializer.initialized)

    /**
     * Only the child-directed flag is applied before initializing; test devices are set later,
     * each time an adapter is created. The result is whatever AdsInitializer.initialize returns.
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

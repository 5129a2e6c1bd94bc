/*
 * Connects the mediation layer to the Prebid Mobile SDK by configuring it in initialize and
 * building banner, interstitial and rewarded adapters on request. Each adapter call makes its own
 * log tag, applies child-directed consent, resolves load params through LoadParamsResolver, and
 * returns either the resolver's error or a new adapter in Either. Interstitial and rewarded share
 * PrebidMobileFullscreenAdapter and also push a VAST quality choice into PrebidMobile first.
 * Consent and VAST settings land on PrebidMobile rather than on an adapter, so every adapter in
 * the process shares them.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.Consent
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PbmInitParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.LoadParamsResolver
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext

import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.rendering.PrebidRenderer
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister
import org.prebid.mobile.rendering.sdk.ManagersResolver
import org.prebid.mobile.rendering.sdk.SdkInitializer

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class XMediatorPrebidMobileMediationNetwork : MediationNetwork {

    /**
     * Read by isInitialized. Nothing in this class sets it, although InitializationCallback
     * receives this network as an argument.
     */
    val initialized = AtomicBoolean(false)

    override suspend fun createAppOpenAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, AppOpenAdapter> {
        // Delegates to the MediationNetwork default, so this class builds no Prebid-specific app
        // open adapter.
        return super.createAppOpenAdapter(params, application, activity)
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val tag = createLogTag("Interstitial")
        // Consent is applied before params are resolved, so the child-directed setting takes
        // effect even when resolution fails below.
        applyConsent(params)
        // false marks a non-rewarded request. createRewardedAdapter passes true to the same
        // resolver.
        return when (val result = LoadParamsResolver.params.create(tag, params, false)) {
            is Either.Error -> result.error.error()
            is Either.Success -> {
                val loadParams = result.value
                // Runs only on success, so a failed resolve leaves the previous VAST strategy in
                // place.
                applyVastQuality(loadParams)
                PrebidMobileFullscreenAdapter(loadParams, activity, tag).success()
            }
        }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        val tag = createLogTag("Banner")
        applyConsent(params)
        return when (val result = LoadParamsResolver.params.create(tag, params, false)) {
            is Either.Error -> result.error.error()
            is Either.Success -> {
                val loadParams = result.value
                // Banners skip applyVastQuality and get the application context instead of the
                // activity reference.
                PrebidMobileBannerAdapter(
                    loadParams,
                    application.applicationContext,
                    size,
                    tag
                ).success()
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        val tag = createLogTag("Rewarded")
        applyConsent(params)
        // true is the only difference from the interstitial path.
        return when (val result = LoadParamsResolver.params.create(tag, params, true)) {
            is Either.Error -> result.error.error()
            is Either.Success -> {
                val loadParams = result.value
                applyVastQuality(loadParams)
                PrebidMobileFullscreenAdapter(loadParams, activity, tag).success()
            }
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> = wrapCallback(coroutineContext) { cont ->
        val resolver = ManagersResolver.a()
        resolver.b(applicationContext)

        // toString turns a missing key into "null", which toBoolean reads as false. Both "TRUE"
        // and a Boolean true give true.
        val verboseMode = params["verbose"].toString().toBoolean()
        // The safe cast yields null for any non-Long value, such as an Int 5000 or the string
        // "5000", so those fall back to 10000 ms.
        val deviceTimeout = params["banner_timeout"] as? Long
        val pbmInitParams =
            PbmInitParams(
                isVerboseMode = verboseMode,
                consent = Consent.fromParams(params),
                adServerTimeoutMillis = deviceTimeout
                    ?: 10000L,
                fixBannerTimeoutDisabled = params["pbm_fix_banner_timeout_disabled"].toString().toBoolean()
            )

        pbmInitParams.apply {
            PrebidMobile.d = adServerTimeoutMillis
            if (isVerboseMode) {
                PrebidMobile.b = PrebidMobile.LogLevel.DEBUG
            }
            // The comparison with == true makes a null isChildDirected count as not
            // child-directed.
            if (consent.isChildDirected == true) {
                PrebidMobile.a = true
            }

            // Registers the Prebid renderer, replacing any plugin already stored under the same name
            if (!fixBannerTimeoutDisabled) {
                val register = PrebidMobilePluginRegister.b
                val renderer = PrebidRenderer()
                val plugins = register.a
                if (plugins.containsKey("PrebidRenderer")) {
                    LogUtil.a(
                        "PluginRegister",
                        "New plugin renderer with namePrebidRendererwill replace the previous one with same name"
                    )
                }
                plugins["PrebidRenderer"] = renderer
            }
        }

        val tag = createLogTag("initialize")
        XMediatorLogger.info(Category.loggerCategory) { "$tag on init" }

        // Called last, after every setting above. The callback object gets the continuation, this
        // network and the tag.
        SdkInitializer.c(applicationContext, InitializationCallback(cont, this, tag))
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context
    ) = initialized.get().success()

    companion object {
        private const val DIVIDER = "|"

        // Uses the last UUID segment of 12 hex digits, giving tags like "Banner |3f2a9c1d0e4b|",
        // to tell adapters apart in logs.
        private fun createLogTag(adType: String) =
            "$adType $DIVIDER${UUID.randomUUID().toString().split("-").last()}$DIVIDER"

        private fun applyVastQuality(params: PrebidMobileLoadParams) {
            // Matching is exact and case-sensitive, so null, "low" or "Medium" all fall to
            // LOW_QUALITY.
            val strategy = when (params.vastStrategy) {
                "medium" -> PrebidMobile.VastMediaSelectionStrategy.MEDIUM_QUALITY
                "high" -> PrebidMobile.VastMediaSelectionStrategy.HIGH_QUALITY
                "high_limited" -> PrebidMobile.VastMediaSelectionStrategy.HIGH_LIMITED_QUALITY
                else -> PrebidMobile.VastMediaSelectionStrategy.LOW_QUALITY
            }
            // The choice is stored on PrebidMobile, not per adapter, so the most recent
            // interstitial or rewarded creation wins.
            PrebidMobile.c = strategy
        }

        private fun applyConsent(params: Map<String, Any?>) {
            val result = Consent.fromParams(params)
            // This only ever sets true, and nothing in this class clears it, so one child-directed
            // request keeps it on for later ones.
            if (result.isChildDirected == true) {
                PrebidMobile.a = true
            }
        }
    }
}

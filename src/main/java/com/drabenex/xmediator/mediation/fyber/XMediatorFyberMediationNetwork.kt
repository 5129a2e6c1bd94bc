/*
 * Connects the mediation core to the Fyber SDK by checking config maps, starting the SDK and
 * building ad adapters. initialize parses init params and hands the SDK start to singleInit, whose
 * initParams isInitialized later reads to reject a different app id. The SDK's init status
 * callback resumes the continuation that wrapCallback supplies, and the suspend call returns that
 * outcome. Each create method parses load params, pushes consent settings into the SDK through
 * logConsent, and then builds an adapter; interstitial and rewarded both get the fullscreen
 * adapter.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal class XMediatorFyberMediationNetwork : MediationNetwork {

    /**
     * Shared by initialize and isInitialized; its initParams is what isInitialized compares a new
     * app id against.
     */
    private val singleInit = SingleInit()

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        weakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        when (val either = FyberInitParams.createFrom(params)) {
            is Either.Error -> error(either.error)
            is Either.Success -> {
                val initParams = either.value
                wrapCallback(coroutineContext) { continuation ->
                    singleInit.initialize(initParams) {
                        InneractiveAdManager.initialize(context, initParams.appId) { status ->
                            when (status) {
                                // Only SUCCESSFULLY counts as success; any other status is
                                // returned as RequestFailed named after that status.
                                OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY ->
                                    continuation.resume(success(Unit))
                                else ->
                                    continuation.resume(error(AdapterLoadError.RequestFailed(errorName = status.name)))
                            }
                        }
                    }
                }
            }
        }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> =
        when (val either = FyberInitParams.createFrom(params)) {
            is Either.Error -> error(either.error)
            is Either.Success -> {
                val initParams = either.value
                val previousParams = singleInit.initParams
                // Initializing again with another app id is not supported
                if (previousParams != null && previousParams.appId != initParams.appId)
                    error(AdapterLoadError.ReInitialization)
                else
                    success(InneractiveAdManager.wasInitialized())
            }
        }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        weakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        when (val either = FyberLoadParams.createFrom(params)) {
            is Either.Error -> error(either.error)
            is Either.Success -> {
                val fyberParams = either.value
                // Consent is pushed to the SDK on every adapter creation, so the latest settings
                // are sent before each new adapter exists.
                logConsent(fyberParams.consent)
                success(FyberFullscreenAdapter(fyberParams))
            }
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        weakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        when (val either = FyberLoadParams.createFrom(params)) {
            is Either.Error -> error(either.error)
            is Either.Success -> {
                val fyberParams = either.value
                logConsent(fyberParams.consent)
                success(FyberFullscreenAdapter(fyberParams))
            }
        }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        weakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        when (val either = FyberLoadParams.createFrom(params)) {
            is Either.Error -> error(either.error)
            is Either.Success -> {
                val fyberParams = either.value
                logConsent(fyberParams.consent)
                success(FyberBannerAdapter(fyberParams, application))
            }
        }

    companion object {
        // Logs the TCF consent state and passes GDPR, US privacy and COPPA settings to the Fyber SDK
        private fun logConsent(consent: Consent) {
            val builder = StringBuilder("Consent status of vendorId:")
            // tcfVendorId is read from Consent's companion, not from the consent argument; vendor
            // id and consent value are appended only when present, as in "Consent status of
            // vendorId: 42 with value: true", and with no vendor id the message ends after the
            // colon.
            Consent.tcfVendorId?.let { vendorId ->
                builder.append(" $vendorId")
                ConsentUtils.hasTcConsent(vendorId)?.let { hasConsent ->
                    builder.append(" with value: $hasConsent")
                }
            }
            XMediatorLogger.debug(Category.loggerCategory) { builder.toString() }
            ConsentUtils.tcString?.let { tcString ->
                InneractiveAdManager.setGdprConsentString(tcString)
            }
            // Each of the three doNotSell states (null, true, and false) selects its own fixed US
            // privacy string.
            when (val doNotSellValue = consent.doNotSell) {
                null -> InneractiveAdManager.setUSPrivacyString("1---")
                true -> InneractiveAdManager.setUSPrivacyString("1YY-")
                else -> InneractiveAdManager.setUSPrivacyString("1YN-")
            }
            // Only an explicit true calls the COPPA setter; false or null makes no call, leaving
            // whatever the SDK already holds.
            if (consent.isChildDirected == true)
                InneractiveAdManager.currentAudienceAppliesToCoppa()
        }
    }
}

/*
 * Connects the mediation core to the Chartboost SDK. Every entry point first pushes privacy
 * consent into the SDK, then parses the raw params and returns either an InvalidConfiguration
 * error or the matching banner, interstitial or rewarded adapter. initialize also starts the SDK
 * with the app id and signature and returns whatever the SDK's start callback reports. Consent
 * comes from the vendor id cached in Consent's companion plus the do-not-sell and child-directed
 * flags of the current call, so it is reapplied with fresh flags on each call.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Activity
import android.app.Application
import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostInitParams
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.entities.Consent
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal class XMediatorChartboostMediationNetwork : MediationNetwork {

    companion object {
        /**
         * The GDPR part reads the cached Consent.acVendorId, not the consent argument. If no id is
         * cached, or ConsentUtils returns null for it, no GDPR value is added. CCPA and COPPA are
         * added only when their flags are non-null, so a missing key leaves whatever the SDK
         * already held.
         */
        private fun applyConsent(context: Context, consent: Consent) {
            val debugMessage = StringBuilder("Setting setHasUserConsent of vendorId:")
            Consent.acVendorId?.also { acVendorId: Int ->
                debugMessage.append(" $acVendorId")
                ConsentUtils.hasAcConsent(acVendorId)?.also { hasUserConsent ->
                    debugMessage.append(" with value: $hasUserConsent")
                    // A true answer maps to BEHAVIORAL and false maps to NON_BEHAVIORAL.
                    val gdprConsent = if (hasUserConsent) {
                        GDPR.GDPR_CONSENT.BEHAVIORAL
                    } else {
                        GDPR.GDPR_CONSENT.NON_BEHAVIORAL
                    }
                    Chartboost.addDataUseConsent(context, GDPR(gdprConsent))
                }
            }
            // Logged even when nothing was set. With no cached id the message is just the
            // "vendorId:" prefix.
            XMediatorLogger.debug(Category.loggerCategory) { debugMessage.toString() }

            consent.doNotSell?.also { doNotSell ->
                val ccpaConsent = if (doNotSell) {
                    // doNotSell = true opts the user out of sale; false opts in.
                    CCPA.CCPA_CONSENT.OPT_OUT_SALE
                } else {
                    CCPA.CCPA_CONSENT.OPT_IN_SALE
                }
                Chartboost.addDataUseConsent(context, CCPA(ccpaConsent))
            }
            consent.isChildDirected?.also { isChildDirected ->
                Chartboost.addDataUseConsent(context, COPPA(isChildDirected))
            }
        }
    }

    private val singleInit = SingleInit()

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        activity: Application,
        uiProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before the load params are checked, so even a call that returns an
        // error still updates the SDK's consent.
        applyConsent(activity, Consent.createFrom(params))

        // A missing or blank ad_location gives back ChartboostLoadParams' InvalidConfiguration
        // error unchanged, and no adapter is built.
        return when (val loadParams = ChartboostLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> ChartboostBannerAdapter(activity, params = loadParams.value, bannerSize = size).success()
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        activity: Application,
        uiProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        applyConsent(activity, Consent.createFrom(params))

        return when (val loadParams = ChartboostLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> ChartboostInterstitialAdapter(loadParams = loadParams.value).success()
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        activity: Application,
        uiProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        applyConsent(activity, Consent.createFrom(params))

        return when (val loadParams = ChartboostLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> ChartboostRewardedAdapter(loadParams = loadParams.value).success()
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        activity: Context,
        uiProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        applyConsent(activity, Consent.createFrom(params))

        // A missing or blank app_id or app_signature returns InvalidConfiguration without ever
        // calling into the SDK.
        return when (val initParams = ChartboostInitParams.createFrom(params as? Map<String, String>)) {
            is Either.Error -> initParams.error.error()
            is Either.Success -> {
                val chartboostParams = initParams.value
                // The result is the value passed to continuation.resume by the start callback: a
                // null startError gives success, and any error gives InvalidConfiguration, which
                // drops the SDK's error details.
                wrapCallback(coroutineContext) { continuation ->
                    Chartboost.startWithAppId(
                        activity,
                        chartboostParams.appId,
                        chartboostParams.appSignature
                    ) { startError ->
                        continuation.resume(
                            if (startError == null) Unit.success()
                            else AdapterLoadError.InvalidConfiguration.error()
                        )
                    }
                }
            }
        }
    }

    /**
     * Params are still validated here, so a bad configuration reports an error instead of false.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        when (val initParams = ChartboostInitParams.createFrom(params as? Map<String, String>)) {
            is Either.Error -> initParams.error.error()
            // Always reported as not initialized
            is Either.Success -> false.success()
        }
}

/*
 * Connects the Vungle SDK to the mediation core. initialize parses the init params, applies
 * privacy consent and suspends until the SDK's init callback answers. The create methods parse
 * load params, apply consent again and build banner, interstitial or rewarded adapters. The
 * server-bidder adapters fetch a Vungle bidding token for auctions. The context saved by
 * initialize is the only shared state, and getServerParams returns an Initialization error while
 * it is still null. Callback-based SDK calls become suspend results through wrapCallback, with
 * each callback resuming the waiting continuation.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.vungle.entities.Consent
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorVungleMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Written by initialize and read later by the bidder adapters to request tokens.
     */
    private var context: Context? = null

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override suspend fun initialize(
        map: Map<String, Any?>,
        application: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Stored before parsing, so the context is kept even when the params fail to parse and
        // initialization returns an error.
        this.context = application
        // When createFrom returns null, no consent is applied and the SDK is not started; the
        // Elvis branch then yields an Initialization error.
        return VungleInitParams.createFrom(map)?.let { initParams ->
            applyConsent(initParams.consent)
            initialize(application, initParams)
        } ?: AdapterLoadError.Initialization.error()
    }

    override suspend fun isInitialized(
        map: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Ignores both arguments, reports the SDK's global state and never returns an error.
        return VungleAds.isInitialized().success()
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        map: Map<String, Any?>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {

        // A map that cannot be parsed yields InvalidConfiguration here, unlike initialize, which
        // yields Initialization. Consent is applied on every adapter creation, so the current
        // consent values reach the SDK before each load.
        val loadParams = VungleLoadParams.createFrom(map)
        return if (loadParams != null) {
            applyConsent(loadParams.consent)
            VungleBannerAdapter(activityWeakReference, application, loadParams, size).success()
        } else {
            AdapterLoadError.InvalidConfiguration.error()
        }
    }

    override suspend fun createInterstitialAdapter(
        map: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {

        val loadParams = VungleLoadParams.createFrom(map)
        return if (loadParams != null) {
            applyConsent(loadParams.consent)
            VungleInterstitialAdapter(activity, application, loadParams).success()
        } else {
            AdapterLoadError.InvalidConfiguration.error()
        }
    }

    override suspend fun createRewardedAdapter(
        map: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {

        val loadParams = VungleLoadParams.createFrom(map)
        return if (loadParams != null) {
            applyConsent(loadParams.consent)
            VungleRewardedAdapter(activity, application, loadParams).success()
        } else {
            AdapterLoadError.InvalidConfiguration.error()
        }
    }

    /**
     * Banner, interstitial and video all get the same kind of bidder adapter, and each call
     * creates a new instance.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    private fun createServerBidderAdapter(): ServerBidderAdapter =
        object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                // A null context means initialize has not run yet, so no token can be requested.
                val context = this@XMediatorVungleMediationNetwork.context
                    ?: return AdapterLoadError.Initialization.error()
                return wrapCallback(coroutineContext) { continuation ->
                    VungleAds.getBiddingToken(context, object : BidTokenCallback {
                        override fun onBidTokenCollected(bidToken: String) {
                            XMediatorLogger.info(Category.loggerCategory) { "onBidTokenCollected bidToken: $bidToken" }
                            // The token is handed to the auction under the key buyer_uid.
                            continuation.resume(
                                ServerBidderAdapterResponse(
                                    mapOf("buyer_uid" to bidToken)
                                ).success()
                            )
                        }

                        override fun onBidTokenError(errorMessage: String) {
                            XMediatorLogger.info(Category.loggerCategory) { "onBidTokenError errorMessage: $errorMessage" }
                            // A token failure is reported as an Initialization error; the SDK's
                            // message is kept only in the log.
                            continuation.resume(AdapterLoadError.Initialization.error())
                        }
                    })
                }
            }
        }

    /**
     * Suspends until the SDK calls onSuccess or onError, each of which resumes the continuation
     * with the matching result.
     */
    private suspend fun initialize(
        application: Context,
        initParams: VungleInitParams,
    ): Either<AdapterLoadError, Unit> {
        return wrapCallback(coroutineContext) {
            VungleAds.init(
                application,
                initParams.appId,
                object : InitializationListener {
                    override fun onSuccess() {
                        XMediatorLogger.info(Category.loggerCategory) { "Vungle SDK successfully initialized" }
                        it.resume(Unit.success())
                    }

                    override fun onError(error: VungleError) {
                        val largeErrorMessage = "Vungle failed to initialize - ${error.errorMessage}"
                        XMediatorLogger.warning(Category.loggerCategory) { largeErrorMessage }
                        it.resume(AdapterLoadError.Initialization.error())
                    }
                }
            )
        }
    }

    companion object {
        /**
         * The GDPR status is set only when Consent.acVendorId, read from the type and not from the
         * consent argument, is non-null and ConsentUtils also returns a non-null answer; otherwise
         * the SDK's GDPR setting is left unchanged.
         */
        internal fun applyConsent(consent: Consent) {
            val builder = StringBuilder("Setting setHasUserConsent of vendorId:")
            val acVendorId: Int? = Consent.acVendorId
            if (acVendorId != null) {
                builder.append(" $acVendorId")
                val hasConsent: Boolean? = ConsentUtils.hasAcConsent(acVendorId)
                builder.append(" with value: $hasConsent")
                if (hasConsent != null) {
                    VunglePrivacySettings.setGDPRStatus(hasConsent, "1.0.0")
                }
            }
            // The message grows with each step reached, so when acVendorId is null only the prefix
            // is logged.
            XMediatorLogger.debug(Category.loggerCategory) { builder.toString() }
            consent.doNotSell?.let {
                // The CCPA flag is the inverse of doNotSell: doNotSell true passes false, and
                // doNotSell false passes true.
                VunglePrivacySettings.setCCPAStatus(!it)
            }
            consent.isChildDirected?.let {
                // Each privacy field is skipped when null, which leaves whatever the SDK had set
                // before.
                VunglePrivacySettings.setCOPPAStatus(it)
            }
        }
    }
}

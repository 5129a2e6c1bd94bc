/*
 * Connects the Moloco SDK to the mediation layer as both an ad network and a server bidder.
 * initialize parses the app key from config, stores the context, and suspends until Moloco's init
 * callback resumes it with success. isInitialized pushes consent into MolocoPrivacy only once the
 * SDK reports that it is ready. Each ad factory parses MolocoLoadParams and wraps a per-format
 * adapter, returning any parse error unchanged. All three server bidder factories build the same
 * kind of adapter, which suspends on Moloco.getBidToken using the context stored by initialize, so
 * initialize must succeed before any bid token request.
 */
package com.drabenex.xmediator.mediation.moloco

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
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoBannerAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoInterstitialAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoRewardedAdapter
import com.drabenex.xmediator.mediation.moloco.entities.Consent
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import com.moloco.sdk.publisher.init.MolocoInitParams as MolocoSdkInitParams

class XMediatorMolocoMediationNetwork :
    MediationNetwork,
    ServerBidderNetwork {

    /**
     * This is set only by a successful initialize. Reading it earlier throws
     * UninitializedPropertyAccessException, which getServerParams would hit.
     */
    lateinit var context: Context

    override suspend fun initialize(
        config: Map<String, Any?>,
        context: Context,
        activityProviderWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        when (val params = MolocoInitParams.create(config)) {
            is Either.Error -> params.error.error()
            is Either.Success -> {
                // The context is stored before the SDK call, so it is kept even if Moloco never
                // calls back.
                this.context = context
                wrapCallback(coroutineContext) { continuation ->
                    Moloco.initialize(
                        MolocoSdkInitParams(context, params.value.appKey)
                    ) {
                        // The init callback's argument is not inspected, so initialize reports
                        // success whenever Moloco calls back.
                        continuation.resume(Unit.success())
                    }
                }
            }
        }

    override suspend fun isInitialized(
        consent: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {

        // This reads the SDK's own state rather than a flag of this class.
        val isMolocoInitialized = Moloco.isInitialized()

        // Consent is applied again on every call while the SDK is initialized, so the latest
        // consent map wins. Before initialization the consent is dropped and false is returned.
        if (isMolocoInitialized) {
            // The consent map is reduced to three flags, which are passed in order to
            // PrivacySettings: user consent, child-directed and do-not-sell.
            val privacySettings = Consent.createFrom(consent)
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    privacySettings.hasUserConsent,
                    privacySettings.isChildDirected,
                    privacySettings.doNotSell
                )
            )
        }
        return isMolocoInitialized.success()
    }

    /**
     * Invalid load config yields the MolocoLoadParams error and no adapter. The activity reference
     * is passed on without being read here.
     */
    override suspend fun createInterstitialAdapter(
        config: Map<String, Any?>,
        application: Application,
        activityProviderWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        when (val params = MolocoLoadParams.createFrom(config)) {
            is Either.Error -> params.error.error()
            is Either.Success -> MolocoInterstitialAdapter(params.value, activityProviderWeakReference).success()
        }

    /**
     * The interstitial, banner and video bidders are all built by createServerBidderAdapter. Each
     * call creates a new adapter object that behaves identically.
     */
    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    override suspend fun createRewardedAdapter(
        config: Map<String, Any?>,
        application: Application,
        activityProviderWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        when (val params = MolocoLoadParams.createFrom(config)) {
            is Either.Error -> params.error.error()
            is Either.Success -> MolocoRewardedAdapter(params.value, activityProviderWeakReference).success()
        }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        config: Map<String, Any?>,
        application: Application,
        activityProviderWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        when (val params = MolocoLoadParams.createFrom(config)) {
            is Either.Error -> params.error.error()
            is Either.Success -> MolocoBannerAdapter(params.value, bannerSize, activityProviderWeakReference).success()
        }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    /**
     * The anonymous adapter keeps no state of its own, so each getServerParams call requests a
     * fresh token.
     */
    private fun createServerBidderAdapter(): ServerBidderAdapter =
        object : ServerBidderAdapter {
            // The continuation is passed with mode 0, so MolocoBidTokenCallback resumes it with
            // the buyer_uid map or a RequestFailed error.
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                wrapCallback(coroutineContext) { continuation ->
                    Moloco.getBidToken(
                        this@XMediatorMolocoMediationNetwork.context,
                        MolocoBidTokenCallback(continuation, 0)
                    )
                }
        }
}

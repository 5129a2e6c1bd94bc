/*
 * Connects the IronSource SDK to the mediation layer as both a mediation network and a server
 * bidder. Each entry point first sends privacy signals to IronSourceAds: the vendor consent from
 * ConsentUtils and, when the params carry them, the child-directed flag and (in initialize only)
 * the do-not-sell flag. Creating an ad adapter parses the params into load params and picks a
 * bidding or non-bidding adapter by whether a payload is present. initialize delegates to a single
 * IronSourceInitializer. Its stored init params later drive isInitialized and supply the context
 * for server bidding data.
 */
package com.drabenex.xmediator.mediation.ironsource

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
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceBannerBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceRewardedBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.init.IronSourceInitializer
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ironsourceads.IronSourceAds
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import java.util.Collections.singletonMap

class XMediatorIronSourceMediationNetwork : ServerBidderNetwork, MediationNetwork {

    /**
     * Shared by initialize, isInitialized and every server bidder adapter. Its initParams is read
     * both as the sign that initialization finished and as the source of the application context.
     */
    private val initializer = IronSourceInitializer()

    /**
     * Builds one debug line while applying consent. With no vendor id, only the prefix is logged.
     * With a vendor id but a null consent answer, the SDK is not called. For example, vendor id 42
     * with consent true logs "Setting setHasUserConsent of vendorId: 42 with value: true" and
     * calls setConsent(true).
     */
    private fun applyVendorConsent() {
        val vendorIdStr = StringBuilder("Setting setHasUserConsent of vendorId:")
        Consent.acVendorId?.toInt()?.let { vendorId ->
            vendorIdStr.append(" $vendorId")

            val hasConsent = ConsentUtils.hasAcConsent(vendorId)
            vendorIdStr.append(" with value: $hasConsent")
            hasConsent?.let { IronSourceAds.setConsent(it) }
        }
        XMediatorLogger.debug(Category.loggerCategory) { "$vendorIdStr" }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Only isChildDirected is read here. When it is null, neither metadata key is sent.
        val consent = Consent.createFrom(params)
        applyVendorConsent()
        consent.isChildDirected?.let { isChildDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            // Device-id opt-out mirrors the child-directed flag, so a child-directed request also
            // opts out of the device id, and false clears both.
            IronSourceAds.setMetaData("is_deviceid_optout", if (isChildDirected) "true" else "false")
        }
        // Parse errors from IronSourceLoadParams are returned unchanged. The cast to a string map
        // does not check each entry, because generic types are erased at runtime.
        return when (val loadParams = IronSourceLoadParams.createFrom((params as? Map<String, String>) ?: emptyMap())) {
            is Either.Error -> {
                error(loadParams.error)
            }

            is Either.Success -> when (val payload = loadParams.value.payload) {
                // A missing payload means a waterfall load, so the plain adapter gets all load
                // params. A payload means a bid to render, so the bidding adapter gets only the
                // instance id and payload.
                null -> success(
                    IronSourceBannerAdapter(currentActivity, loadParams.value, size)
                )
                else -> success(
                    IronSourceBannerBiddingAdapter(currentActivity, loadParams.value.instanceId, payload, size)
                )
            }
        }
    }

    /**
     * Same consent and parsing flow as banners, without a size.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val consent = Consent.createFrom(params)
        applyVendorConsent()
        consent.isChildDirected?.let { isChildDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (isChildDirected) "true" else "false")
        }
        return when (val loadParams = IronSourceLoadParams.createFrom((params as? Map<String, String>) ?: emptyMap())) {
            is Either.Error -> {
                error(loadParams.error)
            }

            is Either.Success -> when (val payload = loadParams.value.payload) {
                // Same payload rule as banners: no payload gives the plain interstitial adapter,
                // and a payload gives the bidding one.
                null -> success(
                    IronSourceInterstitialAdapter(currentActivity, loadParams.value)
                )
                else -> success(
                    IronSourceInterstitialBiddingAdapter(currentActivity, loadParams.value.instanceId, payload)
                )
            }
        }
    }

    /**
     * Same flow as interstitials, producing rewarded adapters.
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val consent = Consent.createFrom(params)
        applyVendorConsent()
        consent.isChildDirected?.let { isChildDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (isChildDirected) "true" else "false")
        }
        return when (val loadParams = IronSourceLoadParams.createFrom((params as? Map<String, String>) ?: emptyMap())) {
            is Either.Error -> {
                error(loadParams.error)
            }

            is Either.Success -> when (val payload = loadParams.value.payload) {
                null -> success(
                    IronSourceRewardedAdapter(currentActivity, loadParams.value)
                )
                else -> success(
                    IronSourceRewardedBiddingAdapter(currentActivity, loadParams.value.instanceId, payload)
                )
            }
        }
    }

    /**
     * Unlike the adapter factories, this also forwards the do-not-sell flag before delegating.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        val consent = Consent.createFrom(params)
        applyVendorConsent()
        consent.doNotSell?.let { doNotSell ->
            IronSourceAds.setMetaData("do_not_sell", if (doNotSell) "true" else "false")
        }
        consent.isChildDirected?.let { isChildDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (isChildDirected) "true" else "false")
        }

        // The initializer's result is returned as is, errors included.
        return initializer.initialize(params, applicationContext)
    }

    /**
     * The app key is read from params again so that a request for another key is rejected rather
     * than reported as initialized.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> = with(initializer) {
        when (val initParams = IronSourceInitParams.createFrom(applicationContext, params)) {
            is Either.Error -> {
                error(initParams.error)
            }
            is Either.Success -> {
                // Already initialized with a different app key
                val currentParams = initializer.initParams
                // Example: stored key A with requested key B gives ReInitialization; stored A with
                // requested A gives success(true); nothing stored gives success(false).
                if (currentParams != null && currentParams.appKey != initParams.value.appKey) {
                    error(AdapterLoadError.ReInitialization)
                } else {
                    success(initializer.initParams != null)
                }
            }
        }
    }

    /**
     * The three server bidder factories build identical adapters, so the ad format does not change
     * the request. Each call creates a new adapter object.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                // Before initialization has stored params, the context passed here is null.
                val params = IronSource.getISDemandOnlyBiddingData(initializer.initParams?.applicationContext)
                // A null or blank token is reported as an initialization error, and the bid
                // request then carries no IronSource data.
                return if (params.isNullOrBlank()) {
                    error(AdapterLoadError.Initialization)
                } else {
                    // The token is sent as the only entry, under the key "buyer_uid".
                    val bidderParams = singletonMap("buyer_uid", params)
                    success(ServerBidderAdapterResponse(bidderParams))
                }
            }
        })
    }

    /**
     * Same token lookup and error rule as the banner bidder.
     */
    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                val params = IronSource.getISDemandOnlyBiddingData(initializer.initParams?.applicationContext)
                return if (params.isNullOrBlank()) {
                    error(AdapterLoadError.Initialization)
                } else {
                    val bidderParams = singletonMap("buyer_uid", params)
                    success(ServerBidderAdapterResponse(bidderParams))
                }
            }
        })
    }

    /**
     * Same token lookup and error rule as the banner bidder, used for video formats.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                val params = IronSource.getISDemandOnlyBiddingData(initializer.initParams?.applicationContext)
                return if (params.isNullOrBlank()) {
                    error(AdapterLoadError.Initialization)
                } else {
                    val bidderParams = singletonMap("buyer_uid", params)
                    success(ServerBidderAdapterResponse(bidderParams))
                }
            }
        })
    }
}

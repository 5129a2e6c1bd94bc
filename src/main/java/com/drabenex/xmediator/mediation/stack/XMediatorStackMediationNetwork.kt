/*
 * Adapts BidMachine as both a client bidder and a mediation network. initialize validates the
 * params, stores the context, starts BidMachine, applies consent and sets optional targeting. The
 * bidder factories depend on that stored context and return InvalidConfiguration until initialize
 * has succeeded. The banner, interstitial and rewarded factories apply consent from their own
 * params, then wrap a request object already in those params, which must carry an auction result.
 * isInitialized reports BidMachine's own state, not the stored context.
 */
package com.drabenex.xmediator.mediation.stack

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
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter
import com.drabenex.xmediator.mediation.stack.entities.Consent
import com.drabenex.xmediator.mediation.stack.entities.StackInitParams
import com.drabenex.xmediator.mediation.stack.utils.Stack

import io.bidmachine.BidMachine
import io.bidmachine.TargetingParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest

import java.lang.ref.WeakReference

internal class XMediatorStackMediationNetwork() : ClientBidderNetwork, MediationNetwork {
    /**
     * Set only by a successful initialize and shared by the three bidder factories; it is never
     * cleared.
     */
    private var context: Context? = null

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before the request check, so it takes effect even when the method
        // returns an error.
        val consent = Consent.createFrom(params)
        Stack.applyConsent(consent)

        // Only a BannerRequest with a non-null auction result becomes the adapter; anything else
        // falls through to the error branch.
        return params["banner_request"]
            ?.let { it as? BannerRequest }
            ?.takeIf { it.auctionResult != null }
            ?.let { success(StackBannerAdapter(it, application)) }
            ?: error(
                (params["banner_request"] as? BannerRequest)
                    ?.let { AdapterLoadError.RequestFailed(errorDescription = "no_auction") }
                    ?: AdapterLoadError.InvalidConfiguration)
    }

    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration)
            : Either<AdapterLoadError, BidderAdapter> =
        context?.let {
            success(
                StackBannerBidderAdapter(
                    configuration.bannerSize,
                    configuration.bidSlot,
                    it,
                    configuration.consent))
        } ?: error(AdapterLoadError.InvalidConfiguration)

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same flow as the banner factory, keyed on interstitial_request.
        val consent = Consent.createFrom(params)
        Stack.applyConsent(consent)

        return params["interstitial_request"]
            ?.let { it as? InterstitialRequest }
            ?.takeIf { it.auctionResult != null }
            ?.let { success(StackInterstitialAdapter(it, application)) }
            ?: error(
                (params["interstitial_request"] as? InterstitialRequest)
                    ?.let { AdapterLoadError.RequestFailed(errorDescription = "no_auction") }
                    ?: AdapterLoadError.InvalidConfiguration)
    }

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration)
            : Either<AdapterLoadError, BidderAdapter> =
        context?.let {
            success(StackInterstitialBidderAdapter(configuration.bidSlot, it, configuration.consent))
        } ?: error(AdapterLoadError.InvalidConfiguration)

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Same flow again, keyed on rewarded_request and wrapping a RewardedRequest.
        val consent = Consent.createFrom(params)
        Stack.applyConsent(consent)

        return params["rewarded_request"]
            ?.let { it as? RewardedRequest }
            ?.takeIf { it.auctionResult != null }
            ?.let { success(StackRewardedAdapter(it, application)) }
            ?: error(
                (params["rewarded_request"] as? RewardedRequest)
                    ?.let { AdapterLoadError.RequestFailed(errorDescription = "no_auction") }
                    ?: AdapterLoadError.InvalidConfiguration)
    }

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration)
            : Either<AdapterLoadError, BidderAdapter> =
        context?.let {
            // Unlike the banner bidder, the video bidder takes no size.
            success(StackVideoBidderAdapter(configuration.bidSlot, it, configuration.consent))
        } ?: error(AdapterLoadError.InvalidConfiguration)

    override suspend fun initialize(
        params: Map<String, Any?>,
        application: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {

        // A failed parse returns its error at once, which leaves context unset and BidMachine
        // untouched.
        val initParams = when (val result = StackInitParams.create(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }

        // Stored only after validation, so a rejected config leaves the bidder factories failing.
        context = application

        BidMachine.initialize(application, initParams.sellerId)
        BidMachine.setTestMode(initParams.test)
        BidMachine.setLoggingEnabled(initParams.verbose)

        // Consent from the init params is applied after BidMachine starts; each ad factory later
        // applies the consent from its own params again.
        Stack.applyConsent(initParams.consent)

        // Targeting is set only when a store URL is present; otherwise any earlier targeting is
        // left as it was.
        initParams.storeUrl?.let {
            val params = TargetingParams()
            params.setStoreUrl(it)
            BidMachine.setTargetingParams(params)
        }

        return success(Unit)
    }

    /**
     * Ignores both params and the stored context, so it can report true even when this instance's
     * initialize was never called.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        application: Context
    ): Either<AdapterLoadError, Boolean> =
        success(BidMachine.isInitialized())
}

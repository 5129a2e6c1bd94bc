/*
 * Lets Google Ads take part in client-side bidding and then serve the winning ad through the
 * mediation adapters. initialize or isInitialized builds a GoogleAdsConfig and keeps it in
 * biddingState, which the three bidder factories require. Each bidder factory sets the
 * child-directed flag, derives an AdErrorContext from the bid, and builds a biddable ad from a
 * format-tagged AdRequestLoader, an AdRequestFactory and Dispatchers.Main. The matching adapter
 * method later finds that same biddable ad in its args under "google-ad", next to a
 * "google-placement-id", and wraps it. A cache holder is attached only when the config's caching
 * flag for that format is on.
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
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.google_ads.internal.AdErrorContext
import com.drabenex.xmediator.mediation.google_ads.internal.AdFormatTag
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestFactory
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestLoader
import com.drabenex.xmediator.mediation.google_ads.internal.AdStateHolder
import com.drabenex.xmediator.mediation.google_ads.internal.AdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.BidStateHolder
import com.drabenex.xmediator.mediation.google_ads.internal.ConsentInfo
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsConfig
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsLogTags
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsRewardedBidder
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.LoadStateHolder
import com.drabenex.xmediator.mediation.google_ads.internal.RequestConfigUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers

class XMediatorGoogleAdsClientBiddingNetwork : ClientBidderNetwork, MediationNetwork {
    /**
     * Null until initialize or isInitialized runs, and each of those calls replaces it with a
     * freshly built GoogleAdsConfig. The bidder factories fail with Initialization while it is
     * null, and buildAdParams falls back to fixed defaults.
     */
    internal var biddingState: GoogleAdsConfig? = null

    /**
     * The config is stored before AdsInitializer runs, so biddingState is set even when SDK
     * initialization returns an error.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        GoogleAdsConfig.create(context, params)
            .also { biddingState = it }
            .extraParams
            .also { RequestConfigUtils.setChildDirected(it.consent.isChildDirected) }
            .let { AdsInitializer.initialize(context, it) }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Because the config is rebuilt here, a call to isInitialized alone is enough for the
        // bidder factories to stop returning Initialization, whatever state the SDK is in.
        biddingState = GoogleAdsConfig.create(context, params)
        return success(AdsInitializer.initialized)
    }

    /**
     * Builds a banner biddable ad from the stored state. The interstitial and video bidder methods
     * repeat the same consent, params, logger, loader and factory steps with a different format
     * tag and ad type.
     */
    override suspend fun createBannerBidderAdapter(
        config: BannerBidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> =
        biddingState?.let { state ->
            RequestConfigUtils.setChildDirected(state.extraParams.consent.isChildDirected)
            // biddingState was non-null on entry, so buildAdParams takes the test mode, partner
            // name and consent from it rather than from the bid configuration's own consent.
            val params = buildAdParams(config)
            // The C2S tag keeps these logs apart from mediation logs; the instance id and network
            // name slots are null here.
            val logger = AdLogger(
                GoogleAdsLogTags.NETWORK_C2S_TAG,
                null,
                params.adInstancePartnerName,
                null,
            )
            // The loader gets an empty WeakReference, so bid loads run without an Activity; "BAN"
            // is the format tag used for banners in this class.
            val adRequestLoader = AdRequestLoader(AdFormatTag("BAN"), params, WeakReference(null))
            // The three request flags come from the stored config, so requests built for this bid
            // follow whatever GoogleAdsConfig.create read from the params.
            val requestFactory = AdRequestFactory(
                logger,
                params.testMode,
                state.firstRequestFlag,
                state.secondRequestFlag,
                state.thirdRequestFlag,
            )
            // The biddable ad is handed Dispatchers.Main, and it receives the shared AdStateHolder
            // only when biddingCacheBanner is true, otherwise null.
            success(
                GoogleAdsBannerBiddableAd(
                    state.context,
                    config.bidSlot,
                    adRequestLoader,
                    config.bannerSize,
                    params,
                    logger,
                    requestFactory,
                    Dispatchers.Main,
                    if (biddingState?.biddingCacheBanner == true) AdStateHolder else null,
                )
            )
        } ?: error(AdapterLoadError.Initialization)


    /**
     * Wraps a banner biddable ad made earlier by createBannerBidderAdapter and passed back in
     * args; size, context and activity are not used.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        args: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // The as? casts turn a missing key or a value of the wrong type into null. For example, an
        // interstitial biddable ad stored under "google-ad" makes biddableAd null, so the call
        // returns an error instead of throwing.
        val placementId = args["google-placement-id"] as? String
        val biddableAd = args["google-ad"] as? GoogleAdsBannerBiddableAd
        return if (placementId != null && biddableAd != null) {
            success(
                GoogleAdsBannerAdapter2(
                    placementId = placementId,
                    adUnitId = args["sub-network-name"] as? String,
                    biddableAd = biddableAd,
                    bidCache = if (biddingState?.biddingCacheBanner == true) AdStateHolder else null,
                )
            )
        } else {
            // All three adapter methods return this same RequestFailed(100001) when the placement
            // id or the biddable ad is missing.
            error(AdapterLoadError.RequestFailed(100001))
        }
    }

    /**
     * Same lookup as the banner path, but the ad must be a GoogleAdsInterstitialBiddableAd, and
     * the cache is LoadStateHolder, gated by biddingCacheInterstitial.
     */
    override suspend fun createInterstitialAdapter(
        args: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val placementId = args["google-placement-id"] as? String
        val biddableAd = args["google-ad"] as? GoogleAdsInterstitialBiddableAd
        return if (placementId != null && biddableAd != null) {
            success(
                GoogleAdsInterstitialAdapter2(
                    placementId,
                    biddableAd,
                    args["sub-network-name"] as? String,
                    if (biddingState?.biddingCacheInterstitial == true) LoadStateHolder else null
                )
            )
        } else {
            error(AdapterLoadError.RequestFailed(100001))
        }
    }

    /**
     * Interstitial bidder: the same steps as the banner bidder with the "ITT" tag and no banner
     * size; the cache flag is read from state rather than from biddingState.
     */
    override suspend fun createInterstitialBidderAdapter(
        config: BidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> =
        biddingState?.let { state ->
            RequestConfigUtils.setChildDirected(state.extraParams.consent.isChildDirected)
            val params = buildAdParams(config)
            val logger = AdLogger(
                GoogleAdsLogTags.NETWORK_C2S_TAG,
                null,
                params.adInstancePartnerName,
                null,
            )
            val adRequestLoader = AdRequestLoader(AdFormatTag("ITT"), params, WeakReference(null))
            val requestFactory = AdRequestFactory(
                logger,
                params.testMode,
                state.firstRequestFlag,
                state.secondRequestFlag,
                state.thirdRequestFlag,
            )
            success(
                GoogleAdsInterstitialBiddableAd(
                    state.context,
                    config.bidSlot,
                    adRequestLoader,
                    logger,
                    requestFactory,
                    Dispatchers.Main,
                    if (state.biddingCacheInterstitial) LoadStateHolder else null,
                )
            )
        } ?: error(AdapterLoadError.Initialization)

    /**
     * Expects the GoogleAdsRewardedBidder made by createVideoBidderAdapter and reuses its logger,
     * so the adapter logs under the bid's C2S tag.
     */
    override suspend fun createRewardedAdapter(
        args: Map<String, Any?>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val placementId = args["google-placement-id"] as? String
        val biddableAd = args["google-ad"] as? GoogleAdsRewardedBidder
        return if (placementId != null && biddableAd != null) {
            success(
                GoogleRewardedAdapter(
                    placementId,
                    args["sub-network-name"] as? String,
                    biddableAd,
                    biddableAd.logger,
                    if (biddingState?.biddingCacheRewarded == true) BidStateHolder else null,
                )
            )
        } else {
            error(AdapterLoadError.RequestFailed(100001))
        }
    }

    /**
     * Rewarded ads are bid through this video entry point, using the "REW" tag and the
     * BidStateHolder cache when biddingCacheRewarded is set.
     */
    override suspend fun createVideoBidderAdapter(
        config: BidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> =
        biddingState?.let { state ->
            RequestConfigUtils.setChildDirected(state.extraParams.consent.isChildDirected)
            val params = buildAdParams(config)

            val logger = AdLogger(
                GoogleAdsLogTags.NETWORK_C2S_TAG,
                null,
                params.adInstancePartnerName,
                null,
            )
            val adRequestLoader = AdRequestLoader(AdFormatTag("REW"), params, WeakReference(null))
            val requestFactory = AdRequestFactory(
                logger,
                params.testMode,
                state.firstRequestFlag,
                state.secondRequestFlag,
                state.thirdRequestFlag,
            )
            success(
                GoogleAdsRewardedBidder(
                    state.context,
                    config.bidSlot,
                    adRequestLoader,
                    logger,
                    requestFactory,
                    Dispatchers.Main,
                    if (state.biddingCacheRewarded) BidStateHolder else null,
                )
            )
        } ?: error(AdapterLoadError.Initialization)

    // Builds the ad params for a client-side bid; without an initialized state the bid's own consent is used.
    internal fun buildAdParams(configuration: BidderConfiguration): AdErrorContext =
        AdErrorContext(
            configuration.bidSlot.bidID,
            biddingState?.testMode ?: false,
            null,
            null,
            biddingState?.adInstancePartnerName,
            null,
            null,
            null,
            null,
            biddingState?.extraParams?.consent ?: configuration.consent.let { consent ->
                ConsentInfo(
                    consent.hasUserConsent,
                    consent.doNotSell,
                    consent.isChildDirected,
                    consent.economicArea?.value,
                    false,
                )
            },
            biddingState?.mediationName ?: "XMediator",
            biddingState?.blockDescendantsFocusability ?: false,
            null,
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            null,
            null,
            null,
        )
}

/*
 * Exposes Pangle as a client-side bidder. The bidder factories build C2S adapters from the bid
 * slot, plus the banner size for banners. The ad-unit factories expect a Pangle ad object already
 * placed in the ad-unit map under a per-format key, and wrap it in a renderer. Initialization
 * parses PangleInitParams, applies consent and suspends until PangleC2SInitCallback resumes.
 * isInitialized asks the SDK directly rather than keeping local state.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorPangleC2SNetwork : ClientBidderNetwork, MediationNetwork {

    override suspend fun createInterstitialAdapter(
        adUnitMap: Map<String, Any?>,
        application: Application,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Only an ad object stored under interstitial_request is rendered. A missing entry or an
        // object of another type yields RequestFailed with no_auction, and so does each render
        // factory below.
        val request = adUnitMap["interstitial_request"] as? PAGInterstitialAd
            ?: return error(AdapterLoadError.RequestFailed(errorDescription = "no_auction"))
        return success(PangleInterstitialC2SRender(request))
    }

    override suspend fun createInterstitialBidderAdapter(
        configuration: BidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> {
        // There is no parsing or consent step here; the adapter receives only the bid slot.
        return success(PangleInterstitialC2SAdapter(configuration.bidSlot))
    }

    override suspend fun createRewardedAdapter(
        adUnitMap: Map<String, Any?>,
        application: Application,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val request = adUnitMap["rewarded_request"] as? PAGRewardedAd
            ?: return error(AdapterLoadError.RequestFailed(errorDescription = "no_auction"))
        return success(PangleRewardedC2SRender(request))
    }

    override suspend fun createVideoBidderAdapter(
        configuration: BidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> {
        // Video bids are handled by the rewarded C2S adapter.
        return success(PangleRewardedC2SAdapter(configuration.bidSlot))
    }

    override suspend fun createBannerBidderAdapter(
        configuration: BannerBidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> {
        return success(PangleBannerC2SAdapter(configuration.bannerSize, configuration.bidSlot))
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        adUnitMap: Map<String, Any?>,
        application: Application,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // The banner renderer is built empty and gets its ad through the bannerAd property
        // afterwards. The interstitial and rewarded renderers instead take the ad in their
        // constructors.
        val request = adUnitMap["banner_request"] as? PAGBannerAd
            ?: return error(AdapterLoadError.RequestFailed(errorDescription = "no_auction"))
        val render = PangleBannerC2SRender()
        render.bannerAd = request
        return success(render)
    }

    override suspend fun isInitialized(map: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // Both Pangle network classes ask PAGSdk.isInitSuccess, so an init completed through
        // either one makes this true.
        return success(PAGSdk.isInitSuccess())
    }

    override suspend fun initialize(map: Map<String, Any?>, context: Context, listener: WeakReference<Activity>): Either<AdapterLoadError, Unit> {
        val params = when (val either = PangleInitParams.createFrom(map)) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }

        // Consent is applied before PAGSdk.init is called, and a parse error returns without
        // applying it.
        ConsentPangle.applyConsent(params.consent)

        // Suspends until PangleC2SInitCallback resumes with success or the Initialization error.
        // The config carries only the app id.
        return wrapCallback(coroutineContext) { continuation ->
            val config = PAGConfig.Builder().appId(params.appId).build()
            PAGSdk.init(context, config, PangleC2SInitCallback(continuation))
        }
    }
}

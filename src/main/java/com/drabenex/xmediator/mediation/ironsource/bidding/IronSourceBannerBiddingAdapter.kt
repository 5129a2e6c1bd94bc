/*
 * Wraps an ironSource bidding banner load in the mediator's BannerAdapter contract. load() checks
 * the activity, maps the banner size to an ironSource AdSize and sends a request with the instance
 * id and bid payload. The inner Listener receives the loader result, stores the loaded view and
 * reports the outcome to loadListener. The same Listener is then set on the loaded view so shown
 * and clicked events reach showListener, until destroy() detaches it and drops the view
 * references.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.AdSize
import com.unity3d.ironsourceads.banner.BannerAdLoader
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener
import com.unity3d.ironsourceads.banner.BannerAdRequest
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.banner.BannerAdViewListener
import java.lang.ref.WeakReference

class IronSourceBannerBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String,
    private val bannerSize: BannerSize
) :
    BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false
    /**
     * Holds the loaded ad view from a successful load until destroy() clears it; it stays null
     * after a failed load.
     */
    override var view: View? = null

    /**
     * One Listener serves the loader callbacks and, after a load, the view's show and click
     * callbacks.
     */
    private val listener = Listener()
    private var bannerAdView: BannerAdView? = null

    override fun destroy() {
        // Detaching first keeps later show or click events from reaching showListener after
        // teardown.
        bannerAdView?.listener = null
        bannerAdView = null
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading banner ad" }
        val activity = activityWeakReference.get()
        // With the activity collected no request can be built, so the load fails at once with
        // MISSING_ACTIVITY and nothing is sent.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }
        // Mrec maps to medium rectangle, Tablet to leaderboard, and Phone or any other size to the
        // standard banner.
        val adSize = when (bannerSize) {
            BannerSize.Mrec -> AdSize.mediumRectangle()
            BannerSize.Phone -> AdSize.banner()
            BannerSize.Tablet -> AdSize.leaderboard()
            else -> AdSize.banner()
        }
        val bannerAdRequest = BannerAdRequest.Builder(
            activity, instanceId, payload,
            adSize,
        ).build()
        BannerAdLoader.loadAd(bannerAdRequest, listener)
    }

    private inner class Listener : BannerAdLoaderListener, BannerAdViewListener {
        override fun onBannerAdLoaded(bannerAdView: BannerAdView) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner ad loaded: $bannerAdView" }
            // Attaching the listener here, before onLoaded, lets impressions and clicks be
            // reported once the view is on screen.
            bannerAdView.listener = this
            this@IronSourceBannerBiddingAdapter.bannerAdView = bannerAdView
            view = bannerAdView
            // The ad id from the loaded view's info is passed on under the auctionId key.
            loadListener?.onLoaded(
                AdapterLoadInfo(extras = mapOf("auctionId" to bannerAdView.adInfo.adId))
            )
        }

        override fun onBannerAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner ad failed to load: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.errorCode,
                    errorDescription = error.errorMessage
                )
            )
        }

        override fun onBannerAdShown(bannerAd: BannerAdView) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner ad shown: $bannerAd" }
            showListener?.onShowed()
        }

        override fun onBannerAdClicked(bannerAd: BannerAdView) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner ad clicked: $bannerAd" }
            showListener?.onClicked()
        }
    }
}

/*
 * Wraps an AppLovin banner view as a BannerAdapter. load maps the requested BannerSize to an
 * AppLovin size, builds a view for the configured zone, attaches three listeners, starts a request
 * and then exposes the view. The nested listeners keep the adapter and pass AppLovin callbacks to
 * whichever loadListener and showListener are set when each callback fires, so these must be
 * assigned before load for its results to be seen. destroy acts on the view made by the latest
 * load.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppLovinBannerAdapter(
    private val loadParams: AppLovinLoadParams,
    private val bannerSize: BannerSize,
    private val context: Context,
) : BannerAdapter {

    /**
     * Replaced on each load, so destroy only reaches the view from the most recent call.
     */
    private var adView: AppLovinAdView? = null

    /**
     * Null until load runs, then the same object as adView.
     */
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Nothing here changes this, so it stays false.
     */
    override var networkImpressionAware: Boolean = false

    /**
     * Created once per adapter and reused by every view that load builds; each listener holds a
     * strong reference back to this adapter.
     */
    private val adLoadListener = BannerLoadListener(this)
    private val adViewEventListener = BannerEventListener(this)
    private val adClickListener = AppLovinClickListener(this)

    override fun destroy() {
        XMediatorLogger.debug(Category.appLovin) { "Destroying AppLovin banner" }
        // Does nothing when load has never run.
        adView?.destroy()
    }

    override fun load() {
        XMediatorLogger.debug(Category.appLovin) { "Starting AppLovin banner load" }

        // For example, Tablet becomes LEADER and Mrec becomes MREC; any other size falls back to
        // BANNER.
        val applovinAdSize = when (bannerSize) {
            BannerSize.Phone -> AppLovinAdSize.BANNER
            BannerSize.Tablet -> AppLovinAdSize.LEADER
            BannerSize.Mrec -> AppLovinAdSize.MREC
            else -> AppLovinAdSize.BANNER
        }
        adView = AppLovinAdView(applovinAdSize, loadParams.zoneId, context).apply {
            // Gives the view a generated id so it does not keep the default no-id value once it is
            // placed in a layout.
            id = View.generateViewId()
            setAdLoadListener(adLoadListener)
            setAdViewEventListener(adViewEventListener)
            setAdClickListener(adClickListener)
            // The request starts only after all listeners are attached, so no early callback is
            // missed.
            loadNextAd()
        }
        view = adView
    }

    class BannerLoadListener(private val banner: AppLovinBannerAdapter) : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "AppLovin banner ad received: $ad" }
            // If no loadListener is set yet, the success is dropped.
            banner.loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(Category.appLovin) { "AppLovin banner failed to load, error code: $errorCode" }
            // The raw AppLovin int code is passed through unchanged.
            banner.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
        }
    }

    class BannerEventListener(private val banner: AppLovinBannerAdapter) : AppLovinAdViewEventListener {
        override fun adClosedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(Category.appLovin) { "AppLovin banner closed fullscreen: $ad" }
            // Closing the ad's fullscreen view counts as a dismissal, paired with
            // adOpenedFullscreen below, which counts as a show.
            banner.showListener?.onDismissed()
        }

        override fun adFailedToDisplay(ad: AppLovinAd, adView: AppLovinAdView, code: AppLovinAdViewDisplayErrorCode) {
            // The display error code is only logged, not carried in the reported error.
            banner.showListener?.onFailedToShow(AdapterShowError.ShowFailed())
            XMediatorLogger.warning(Category.appLovin) { "AppLovin banner failed to display: $code" }
        }

        /**
         * Only logged; no listener is told.
         */
        override fun adLeftApplication(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(Category.appLovin) { "AppLovin banner left application: $ad" }
        }

        override fun adOpenedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(Category.appLovin) { "AppLovin banner opened fullscreen: $ad" }
            banner.showListener?.onShowed()
        }
    }
}

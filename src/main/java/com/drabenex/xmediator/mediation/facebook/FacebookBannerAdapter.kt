/*
 * Adapts a Facebook Audience Network AdView to the BannerAdapter contract. load builds a new
 * AdView from the placement id and payload and exposes it through view. It then starts the request
 * with a listener that passes SDK callbacks on to loadListener and showListener. Both listeners
 * are read only when a callback fires, so a listener that is null at that moment simply misses the
 * event. destroy releases the AdView from the latest load and does nothing before any load.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.Facebook
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

internal class FacebookBannerAdapter(
    private val applicationContext: Application,
    private val params: FacebookLoadParams,
) : BannerAdapter {

    /**
     * This is the same object as view, but kept with its concrete type so destroy can call
     * AdView.destroy; it is null until load runs.
     */
    private var adView: AdView? = null

    override var view: View? = null

    override var loadListener: LoadableListener? = null

    override var showListener: AdapterShowListener? = null

    /**
     * Impressions are reported from the SDK's onLoggingImpression callback through
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    override fun destroy() {
        XMediatorLogger.debug(Category.Facebook) { "$this: destroy" }
        adView?.destroy()
    }

    override fun load() {
        XMediatorLogger.debug(Category.Facebook) { "$this: load" }
        // The payload goes to the AdView constructor here and, when non-null, to withBid below; a
        // null payload gives a plain placement request.
        val adView = AdView(applicationContext, params.placementId, params.payload)
        this.adView = adView
        view = adView
        XMediatorLogger.debug(Category.Facebook) { "$this: AdView created, payload: ${params.payload}" }
        adView
            .buildLoadAdConfig()
            .withAdListener(adListener)
            .apply { params.payload?.let { withBid(it) } }
            .build()
            .let(adView::loadAd)
    }

    /**
     * A single listener instance is created with the adapter and attached to every AdView that
     * load builds.
     */
    private val adListener = object : AdListener {
        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { "${this@FacebookBannerAdapter}: onAdLoaded" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onAdClicked(ad: Ad?) {
            XMediatorLogger.debug(Category.Facebook) { "${this@FacebookBannerAdapter}: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onLoggingImpression(ad: Ad?) {
            XMediatorLogger.debug(Category.Facebook) { "${this@FacebookBannerAdapter}: onLoggingImpression" }
            showListener?.onNetworkImpression()
        }

        override fun onError(ad: Ad?, error: AdError) {
            XMediatorLogger.info(Category.Facebook) {
                "${this@FacebookBannerAdapter}: onError ${error.errorCode} ${error.errorMessage}"
            }
            // Every SDK error is reported as a load failure carrying the SDK error code, including
            // errors that arrive after a successful load.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode))
        }
    }

}

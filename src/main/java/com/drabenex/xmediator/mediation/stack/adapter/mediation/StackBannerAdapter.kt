/*
 * Wraps a BidMachine BannerView so the mediation layer can load and show a banner through the
 * BannerAdapter contract. load() builds the view, publishes it through view, attaches the shared
 * listener and loads the prebuilt BannerRequest. SDK callbacks then go to whichever loadListener
 * or showListener is set at that moment: load success with the auction's creative id, load failure
 * as RequestFailed, and impression, click or show failure to the show side. destroy() releases the
 * request and the view.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Application
import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

internal class StackBannerAdapter(
    private val bannerRequest: BannerRequest,
    applicationContext: Application,
) : BannerAdapter {

    private val context: Context = applicationContext
    /**
     * Null until load() runs; destroy() uses a null-safe call, so destroying an adapter that never
     * loaded only releases the request.
     */
    private var bannerView: BannerView? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Stays true because onAdImpression forwards the SDK's own impression callback as
     * onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true
    /**
     * Points at the same object as bannerView; destroy() clears only this reference, so the host
     * stops seeing the released view.
     */
    override var view: View? = null

    override fun destroy() {
        bannerRequest.destroy()
        bannerView?.destroy()
        view = null
    }

    override fun load() {
        // Each call builds a fresh view and overwrites both references with it.
        val adView = BannerView(context)
        bannerView = adView
        view = adView
        // Attached before load so the load outcome reaches this listener.
        adView.setListener(listener)
        adView.load(bannerRequest)
    }

    /**
     * Created during construction, so it exists before any load() call; its null-safe listener
     * calls drop events when no listener is set.
     */
    private val listener = object : BannerListener {
        override fun onAdLoaded(ad: BannerView) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdLoaded" }
            // The creative id comes from the request's auction result and is passed as null when
            // there is none.
            loadListener?.onLoaded(bannerRequest.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(ad: BannerView, e: BMError) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdLoadFailed: ${e.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = e.code,
                    errorDescription = e.message,
                )
            )
        }

        // Expiry is only logged; neither listener is notified.
        override fun onAdExpired(ad: BannerView) {
            XMediatorLogger
                .warning(Category.loggerCategory) { "${this@StackBannerAdapter.javaClass.simpleName}: onAdExpired" }
        }

        override fun onAdShowFailed(ad: BannerView, e: BMError) {
            XMediatorLogger
                .error(Category.loggerCategory) { "onAdShowFailed: ${e.message}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = e.code,
                    errorDescription = e.message,
                )
            )
        }

        override fun onAdImpression(ad: BannerView) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdImpression" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(ad: BannerView) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdClicked" }
            showListener?.onClicked()
        }
    }

}

/*
 * Adapts a Fyber Inneractive banner spot to the mediation BannerAdapter contract. load() creates
 * an ad spot with an attached view unit controller and an empty LinearLayout exposed as view, then
 * requests an ad for the configured spot ID. The inner request listener reports success or failure
 * to loadListener. On success it binds the controller to that layout and installs an events
 * listener that forwards impressions, clicks, expansions, collapses and display errors to
 * showListener. destroy() releases the spot and controller and clears view.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FyberBannerAdapter(
    private val fyberLoadParams: FyberLoadParams,
    applicationContext: Application
) : BannerAdapter {
    /**
     * Used only to build the LinearLayout container in load().
     */
    private val context: Context = applicationContext

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    /**
     * The impression-data callback of the events listener reports onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * Both are null until the first load() and are replaced on every later load().
     */
    private var adSpot: InneractiveAdSpot? = null
    private var unitController: InneractiveAdViewUnitController? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory()) { "destroy() called" }
        adSpot?.destroy()
        unitController?.destroy()
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory()) { "load() called" }

        adSpot = InneractiveAdSpotManager.get().createSpot()
        // Attaches the new controller to the spot; the success path later binds this same
        // controller to view.
        unitController = InneractiveAdViewUnitController().also { adSpot?.addUnitController(it) }
        // Full-width, wrap-height container that is exposed as view straight away; ad content is
        // bound into it only after a successful request.
        view = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The listener is set before requestAd so that the outcome of this request reaches it.
        adSpot?.setRequestListener(FyberLoadListener())
        adSpot?.requestAd(InneractiveAdRequest(fyberLoadParams.spotId))
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            // The events listener goes on the adapter's stored spot's selected controller, not on
            // the callback argument.
            this@FyberBannerAdapter.adSpot?.selectedUnitController?.eventsListener = FyberAdViewEventsListener()

            val currentSpot = this@FyberBannerAdapter.adSpot
            // Readiness is checked on the stored spot; a null or not-ready spot is reported as a
            // failed load with "SPOT_NOT_READY".
            if (currentSpot != null && currentSpot.isReady) {
                XMediatorLogger.debug(Category.loggerCategory()) { "Spot loaded: ${adSpot.localUniqueId}" }
                // onLoaded fires before bindView, so the host learns of success before the ad
                // content is attached to view.
                loadListener?.onLoaded(AdapterLoadInfo(adSpot.localUniqueId))
                unitController?.bindView(view as ViewGroup)
            } else {
                XMediatorLogger.debug(Category.loggerCategory()) { "Ad not ready" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorDescription = "SPOT_NOT_READY"))
            }
        }

        override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, error: InneractiveErrorCode) {
            XMediatorLogger.debug(Category.loggerCategory()) { "Spot request failed: ${adSpot.localUniqueId}, error: $error" }
            // The enum constant name of the error code becomes the error description.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorDescription = error.name))
        }
    }

    inner class FyberAdViewEventsListener : InneractiveAdViewEventsListenerWithImpressionData {
        override fun onAdImpression(adSpot: InneractiveAdSpot, data: ImpressionData) {
            XMediatorLogger.debug(Category.loggerCategory()) { "Ad impression: ${adSpot.localUniqueId}, data: $data" }

            showListener?.onNetworkImpression()
        }

        /**
         * Left empty, so within this listener impressions reach showListener only through the
         * ImpressionData overload.
         */
        override fun onAdImpression(adSpot: InneractiveAdSpot) {
        }

        override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory()) { "Ad will close internal browser: ${adSpot.localUniqueId}" }
        }

        override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory()) { "Ad will open external app: ${adSpot.localUniqueId}" }
            // Opening an external app and expanding both call onShowed, so it can fire more than
            // once for one ad.
            showListener?.onShowed()
        }

        override fun onAdClicked(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory()) { "Ad clicked: ${adSpot.localUniqueId}" }
            showListener?.onClicked()
        }

        override fun onAdEnteredErrorState(
            spot: InneractiveAdSpot?,
            error: InneractiveUnitController.AdDisplayError
        ) {
            XMediatorLogger.warning(Category.loggerCategory()) { "Ad display error: $error" }
            // Every display error maps to a generic ShowFailed, and the details of error are not
            // passed on.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAdExpanded(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory()) { "Ad expanded: ${adSpot.localUniqueId}" }
            showListener?.onShowed()
        }

        override fun onAdResized(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory()) { "Ad resized: ${adSpot.localUniqueId}" }
        }

        override fun onAdCollapsed(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory()) { "Ad collapsed: ${adSpot.localUniqueId}" }
            // A collapse is reported as a dismissal, which pairs with the onShowed sent on
            // expansion.
            showListener?.onDismissed()
        }
    }
}

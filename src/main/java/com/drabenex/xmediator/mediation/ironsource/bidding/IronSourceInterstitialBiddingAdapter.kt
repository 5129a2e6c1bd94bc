/*
 * Adapts an ironSource bidding interstitial to the mediator's InterstitialAdapter lifecycle of
 * load, readiness check, show and destroy. onLoad() sends a request built from the instance id and
 * bid payload, and the inner Listener stores the returned ad and reports the outcome to
 * loadListener. onShowed() attaches that same Listener to the stored ad and shows it on the given
 * activity; show failures, impressions, clicks and dismissal then go to showListener. The stored
 * interstitialAd is the state shared by isReady(), onShowed() and onDestroy(), so a show only acts
 * after a successful load.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdRequest
import java.lang.ref.WeakReference

class IronSourceInterstitialBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String,
) : InterstitialAdapter() {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private val listener = Listener()
    /**
     * Set only by the successful load callback and cleared by onDestroy(); null means there is
     * nothing to show.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun isReady(): Boolean {
        // Reports false when no ad has loaded or after onDestroy(); otherwise the SDK's own
        // readiness decides.
        return interstitialAd?.isReadyToShow() ?: false
    }

    override fun onDestroy() {
        // Removing the listener keeps late callbacks from the released ad away from showListener.
        interstitialAd?.listener = null
        interstitialAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading interstitial ad" }
        val activity = activityWeakReference.get()
        // A collected activity ends the load with MISSING_ACTIVITY before any request is sent.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        val interstitialAdRequest = InterstitialAdRequest.Builder(instanceId, payload)
            .build()
        InterstitialAdLoader.loadAd(interstitialAdRequest, listener)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "Showing interstitial ad" }
        // The ad listener is attached only here, so an ad that loaded but was never shown forwards
        // no show events; with no loaded ad both null-checked calls do nothing.
        interstitialAd?.listener = listener
        interstitialAd?.show(activity)
    }

    private inner class Listener :
        InterstitialAdLoaderListener, InterstitialAdListener {
        override fun onInterstitialAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.loggerCategory) { "Interstitial ad failed to load: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.errorCode,
                    errorDescription = error.errorMessage
                )
            )
        }

        override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Interstitial ad loaded: $interstitialAd" }
            // Keeping the ad here is what lets isReady() and onShowed() act on it.
            this@IronSourceInterstitialBiddingAdapter.interstitialAd = interstitialAd
            // The loaded ad's id is reported under the auctionId key.
            loadListener?.onLoaded(
                AdapterLoadInfo(extras = mapOf("auctionId" to interstitialAd.adInfo.adId))
            )
        }

        override fun onInterstitialAdFailedToShow(
            interstitialAd: InterstitialAd,
            error: IronSourceError
        ) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "Interstitial ad failed to show: $interstitialAd, $error"
            }
            // The SDK error code and message are carried into the ShowFailed error as given.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = error.errorCode,
                    errorDescription = error.errorMessage
                )
            )
        }

        override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial ad shown: $interstitialAd" }
            showListener?.onShowed()
        }

        override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial ad clicked: $interstitialAd" }
            showListener?.onClicked()
        }

        override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial ad dismissed: $interstitialAd" }
            showListener?.onDismissed()
        }
    }
}

/*
 * Wraps the Fyber fullscreen SDK objects in one adapter that serves both rewarded and interstitial
 * ads. onLoad builds a spot, attaches a fullscreen controller with a reward listener, and requests
 * an ad; the spot's request listener turns the outcome into loadListener calls. onShowed then adds
 * the presentation listener and shows the ad on the given activity, and its callbacks drive
 * showListener. isReady and onShowed read the lateinit spot and controller, so they rely on onLoad
 * having run first; onDestroy checks initialization and does not need it.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FyberFullscreenAdapter(private val fyberLoadParams: FyberLoadParams) :
    RewardedAdapter() {

    /**
     * Created fresh on every onLoad call; the controller is attached to this spot, so readiness is
     * read from the spot while showing goes through the controller.
     */
    lateinit var spot: InneractiveAdSpot
    lateinit var controller: InneractiveFullscreenUnitController

    override fun isReady(): Boolean {
        XMediatorLogger.debug(Category.loggerCategory) { "isReady spot ${fyberLoadParams.spotId}" }
        return spot.isReady
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy spot ${fyberLoadParams.spotId}" }
        // Each field is checked with isInitialized because onDestroy may run without a prior
        // onLoad, and reading an unset lateinit property throws.
        if (this::spot.isInitialized)
            spot.destroy()
        if (this::controller.isInitialized) {
            // Clearing the rewarded listener drops the inner listener, which holds a reference to
            // this adapter, before the controller is destroyed.
            controller.setRewardedListener(null)
            controller.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad spot ${fyberLoadParams.spotId}" }
        spot = InneractiveAdSpotManager.get().createSpot()
        controller = InneractiveFullscreenUnitController()
        // The reward listener, controller and request listener are all set before requestAd, so
        // none of them is missing when the request's callbacks arrive.
        controller.setRewardedListener(FyberRewardListener())
        spot.addUnitController(controller)
        spot.setRequestListener(FyberLoadListener())
        val adRequest = InneractiveAdRequest(fyberLoadParams.spotId)
        // muteVideo is applied only when the load params set it; when mute_video was absent the
        // request keeps the SDK's own default.
        if (fyberLoadParams.muteVideo != null)
            adRequest.setMuteVideo(fyberLoadParams.muteVideo)
        spot.requestAd(adRequest)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed spot ${fyberLoadParams.spotId}" }
        // The events listener is attached only at show time, so click, dismiss, error and
        // impression callbacks reach showListener only after onShowed.
        controller.setEventsListener(FyberPresentListener())
        controller.show(activity)
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad request succeeded: ${adSpot.localUniqueId}" }
            // The spot's localUniqueId becomes the load info handed to the mediation layer; the
            // listeners are nullable, and an event is dropped when none is set.
            loadListener?.onLoaded(AdapterLoadInfo(adSpot.localUniqueId))
        }

        override fun onInneractiveFailedAdRequest(
            adSpot: InneractiveAdSpot,
            error: InneractiveErrorCode
        ) {
            XMediatorLogger.info(Category.loggerCategory) { "Ad request failed: ${adSpot.localUniqueId}, $error" }
            // The SDK error code is reduced to its enum name, so an error code X becomes
            // RequestFailed with errorName "X".
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = error.name)
            )
        }
    }

    inner class FyberRewardListener : InneractiveFullScreenAdRewardedListener {
        override fun onAdRewarded(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad rewarded: ${adSpot.localUniqueId}" }
            rewardListener?.onEarnReward()
        }
    }

    inner class FyberPresentListener : InneractiveFullscreenAdEventsListenerWithImpressionData {
        override fun onAdClicked(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad clicked: ${adSpot.localUniqueId}" }
            showListener?.onClicked()
        }

        override fun onAdDismissed(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad dismissed: ${adSpot.localUniqueId}" }
            showListener?.onDismissed()
        }

        override fun onAdEnteredErrorState(
            adSpot: InneractiveAdSpot,
            error: InneractiveUnitController.AdDisplayError
        ) {
            XMediatorLogger.warning(Category.loggerCategory) { "Ad entered error state: $error" }
            // The display error is only logged; the show failure that is passed on carries a fixed
            // code whatever the error's kind.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(-1))
        }

        override fun onAdImpression(adSpot: InneractiveAdSpot) {

        }

        override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad will close internal browser: ${adSpot.localUniqueId}" }
        }

        override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad will open external app: ${adSpot.localUniqueId}" }
        }

        /**
         * Showed is signalled from the impression callback that carries ImpressionData, not from
         * controller.show, and the network impression follows at once on the same listener.
         */
        override fun onAdImpression(adSpot: InneractiveAdSpot, data: ImpressionData) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad impression: ${adSpot.localUniqueId}, $data" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }
    }
}

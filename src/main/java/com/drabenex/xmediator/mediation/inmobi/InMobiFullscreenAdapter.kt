/*
 * Adapts an InMobi interstitial to the mediation RewardedAdapter contract. onLoad builds an
 * InMobiInterstitial tied to the shared event listener, stores it, and starts either a bid-based
 * or a plain load. The listener turns SDK callbacks into calls on loadListener, showListener and
 * rewardListener. isReady and onShowed both read the stored interstitial, so nothing shows until a
 * load has produced a ready ad. onDestroy clears that reference, after which isReady returns false
 * and onShowed does nothing.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiFullscreenAdapter(
    private val applicationContext: Application,
    private val inMobiLoadParams: InMobiLoadParams,
) : RewardedAdapter() {

    /**
     * Every interstitial created by onLoad uses this one listener object. Each callback reads the
     * current loadListener, showListener or rewardListener when it fires, and a null listener
     * silently drops the event.
     */
    private val interstitialAdEventListener = object : InterstitialAdEventListener() {

        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdLoadSucceeded" }
            // The creativeID from the SDK meta info is passed on as the load info, and this is the
            // only success report the load listener receives.
            loadListener?.onLoaded(AdapterLoadInfo(info.creativeID))
        }

        // Fetch results are only logged, because the outcome of a load is reported through
        // onAdLoadSucceeded and onAdLoadFailed.
        override fun onAdFetchSuccessful(p0: InMobiInterstitial, p1: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdFetchSuccessful" }
        }

        override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "${this@InMobiFullscreenAdapter} onAdLoadFailed: ${status.message}"
            }
            // The numeric status code becomes the error name as text, so a code of 5 is reported
            // as errorName "5" with the SDK message as description.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = status.statusCode.toString(),
                    errorDescription = status.message
                )
            )
        }

        override fun onAdFetchFailed(p0: InMobiInterstitial, p1: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdFetchFailed" }
        }

        override fun onAdClicked(ad: InMobiInterstitial, map: MutableMap<Any?, Any?>?) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdDisplayed" }
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(ad: InMobiInterstitial) {
            XMediatorLogger.warning(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdDisplayFailed" }
            // This callback carries no status, so a generic ShowFailed error is reported.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdDismissed" }
            showListener?.onDismissed()
        }

        override fun onAdImpression(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdImpression" }
            // The SDK impression is reported apart from onShowed, which fires earlier on display.
            showListener?.onNetworkImpression()
        }

        override fun onRequestPayloadCreated(bytes: ByteArray?) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onRequestPayloadCreated" }
        }

        override fun onRequestPayloadCreationFailed(p0: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "${this@InMobiFullscreenAdapter} onRequestPayloadCreationFailed"
            }
        }

        override fun onRewardsUnlocked(ad: InMobiInterstitial, map: MutableMap<Any?, Any?>?) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onRewardsUnlocked" }
            // The reward map from the SDK is ignored, and only the fact that a reward was earned
            // is forwarded.
            rewardListener?.onEarnReward()
        }

        override fun onUserLeftApplication(p0: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onUserLeftApplication" }
        }

        override fun onAdWillDisplay(p0: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdWillDisplay" }
        }
    }
    /**
     * This is replaced on every onLoad and stays null before the first load and after onDestroy.
     */
    private var interstitial: InMobiInterstitial? = null

    /**
     * This is false when no interstitial is stored or the SDK reports the stored one as not ready.
     */
    override fun isReady(): Boolean = interstitial?.isReady == true

    override fun onDestroy() {
        // Only the reference is dropped, and no SDK teardown is called here.
        interstitial = null
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        InMobiInterstitial(
            applicationContext,
            inMobiLoadParams.placementId,
            interstitialAdEventListener
        ).apply {

            // The instance is stored before load starts, so isReady and onShowed query the same
            // object the callbacks refer to.
            interstitial = this

            // A non-null bid string is encoded with toByteArray (UTF-8) and loaded. Because apply
            // returns the non-null string, the elvis branch runs only when bidResponse is null.
            inMobiLoadParams.bidResponse?.apply {
                load(toByteArray())
                XMediatorLogger.debug(Category.loggerCategory) { "onLoad with bid response" }
            } ?: load()

        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }
        // show is called only on a ready ad. Otherwise the call returns without emitting any
        // show-failure event.
        interstitial?.takeIf { it.isReady }?.show()
    }
}

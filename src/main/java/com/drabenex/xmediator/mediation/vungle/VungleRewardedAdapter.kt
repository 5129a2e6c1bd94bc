/*
 * Wraps a Vungle SDK rewarded ad as a RewardedAdapter. onLoad builds the SDK ad with a chosen
 * context and starts loading it, and onShowed plays it. One shared listener object turns each SDK
 * callback into a call on the mediation layer's load, show or reward listener. The rewardedAd
 * field is the only state: it is null before onLoad and after onDestroy, so isReady reports false
 * and onShowed does nothing outside that window.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

internal class VungleRewardedAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams
) : RewardedAdapter() {

    /**
     * Replaced by each onLoad call, which builds a fresh SDK ad without detaching the listener
     * from the previous one.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Gives false both when no ad exists yet and when the SDK says the loaded ad cannot be played.
     */
    override fun isReady(): Boolean = rewardedAd?.canPlayAd() ?: false

    override fun onDestroy() {
        // Detaching the listener first means late callbacks from this ad no longer reach the
        // mediation listeners.
        rewardedAd?.adListener = null
        rewardedAd = null
    }

    override fun onLoad() {
        // With the flag set, the application is always used; otherwise the activity is used while
        // it is still alive, and the application is the fallback once the weak reference has been
        // cleared.
        val wrapper: ContextWrapper =
            if (loadParams.useAppContextForFullscreen) {
                XMediatorLogger.debug(Category.loggerCategory) { "Load VungleRewardedAdapter with useAppContextForFullscreen true" }
                application
            } else {
                activityWeakReference.get() ?: application
            }
        // The listener is set inside apply before load, so any onAdLoaded or onAdFailedToLoad that
        // the load triggers is delivered to rewardedListener.
        rewardedAd = RewardedAd(wrapper, loadParams.placementId).apply {
            adListener = rewardedListener
            load(loadParams.adMarkup)
        }
    }

    override fun onShowed(activity: Activity) {
        // Does nothing if onLoad never ran or after onDestroy; the activity argument is ignored
        // because the ad already holds the context picked in onLoad.
        rewardedAd?.play()
    }

    /**
     * This single object serves every ad instance and forwards to whichever listener is set on the
     * base adapter when the callback arrives; each forward is skipped when that listener is null.
     */
    private val rewardedListener = object : RewardedAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked, message: $baseAd" }
            showListener?.onClicked()
        }

        // The end of playback is reported to the mediation layer as a dismissal.
        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdEnd, message: $baseAd" }
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdFailedToLoad, error: $adError" }
            // Both the SDK error code and its message are carried into the load error.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = adError.code,
                    errorDescription = adError.errorMessage,
                )
            )
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdFailedToPlay, message: $adError" }
            // Only the code is passed on; the message appears only in the log.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = adError.code,
                )
            )
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdImpression, message: $baseAd" }
            // Start and impression are reported separately: onAdStart signals onShowed, while this
            // callback signals the network impression.
            showListener?.onNetworkImpression()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            // Logged only; no mediation listener is told about leaving the app.
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLeftApplication, message: $baseAd" }
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoaded, message: $baseAd" }
            // The loaded result carries the creative id of the ad that loaded.
            loadListener?.onLoaded(baseAd.creativeId)
        }

        override fun onAdRewarded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdRewarded, message: $baseAd" }
            rewardListener?.onEarnReward()
        }

        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdStart, message: $baseAd" }
            showListener?.onShowed()
        }
    }
}

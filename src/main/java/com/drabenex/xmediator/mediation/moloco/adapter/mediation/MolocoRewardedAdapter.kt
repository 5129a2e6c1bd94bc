/*
 * Bridges Moloco rewarded interstitial ads into the mediation layer's RewardedAdapter contract.
 * Loading happens in two asynchronous steps. First, onLoad asks Moloco to create an ad object.
 * Then createRewardedAdCallback stores that object in rewardedAd, loads it with the bid response
 * from loadParams, and reports the result to loadListener. Showing goes through the stored
 * rewardedAd: SDK show events map onto showListener, and the user-rewarded event maps onto
 * rewardListener. isReady and onDestroy also read rewardedAd, so they have an effect only after
 * creation has delivered a non-null ad.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener
import java.lang.ref.WeakReference

internal class MolocoRewardedAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
) : RewardedAdapter() {

    /**
     * Null until createRewardedAdCallback receives a created ad; stays null if creation failed.
     */
    private var rewardedAd: RewardedInterstitialAd? = null
    /**
     * Second stage of loading: a null result becomes a load failure built from the creation error,
     * otherwise the ad is kept and loaded, with the outcome reported by the AdLoad.Listener below.
     */
    private val createRewardedAdCallback: (RewardedInterstitialAd?, MolocoAdError.AdCreateError?) -> Unit = { result, error ->
        if (result == null) {
            // Fallback values keep the failure report complete when Moloco passes no error object
            // alongside the null result.
            val errorCode: Int = error?.errorCode ?: -100
            val errorName: String = error?.name ?: "UNKNOWN_ERROR"
            val errorDescription: String = error?.description ?: "Moloco didn't return specific error"
            XMediatorLogger.info(Category.loggerCategory) {
                "Rewarded creation failed. Code: $errorCode, name: $errorName, description: $errorDescription"
            }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, errorName, errorDescription))
        } else {
            // Assigned before load is started, so isReady reads the SDK's loaded flag on this
            // object while loading runs.
            rewardedAd = result
            result.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadFailed: ${molocoAdError.description}" }
                    // The numeric code is the error type's position in its enum and the name is
                    // the constant's name; for example, the first constant maps to code 0.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(molocoAdError.errorType.ordinal, molocoAdError.errorType.name, molocoAdError.description))
                }

                override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadSuccess" }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }
            })
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        // Fails the load at once when the weakly referenced activity has been collected; otherwise
        // the activity is not used by the creation call.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
        } else {
            // The creation result is delivered later to createRewardedAdCallback, which then
            // starts the actual ad load.
            Moloco.createRewardedInterstitial(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                createRewardedAdCallback
            )
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }

        rewardedAd?.show(object : RewardedInterstitialAdShowListener {
            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdShowSuccess" }
                showListener?.onShowed()
            }

            override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: ${molocoAdError.description}" }
                // Only the error type reaches the show error; the description goes to the log
                // alone.
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(molocoAdError.errorType.ordinal, molocoAdError.errorType.name))
            }

            override fun onAdHidden(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdHidden" }
                showListener?.onDismissed()
            }

            override fun onAdClicked(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
                showListener?.onClicked()
            }

            // Video start and completion are logged only; no listener hears about them, and the
            // reward is signalled solely from onUserRewarded.
            override fun onRewardedVideoStarted(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onRewardedVideoStarted" }
            }

            override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onRewardedVideoCompleted" }
            }

            override fun onUserRewarded(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onUserRewarded" }
                // This is the only place the reward listener is notified, so the reward follows
                // Moloco's own rewarded event rather than video completion.
                rewardListener?.onEarnReward()
            }
        })
    }

    /**
     * Returns false while no ad object exists, otherwise the loaded flag reported by the SDK.
     */
    override fun isReady(): Boolean = rewardedAd?.isLoaded ?: false

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
        // Releases the SDK ad if one was created; rewardedAd still holds the reference after the
        // call.
        rewardedAd?.destroy()
    }
}

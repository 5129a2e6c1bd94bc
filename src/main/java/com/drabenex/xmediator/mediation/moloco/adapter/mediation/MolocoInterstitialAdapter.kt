/*
 * Bridges Moloco's interstitial ads into the mediation layer's InterstitialAdapter contract.
 * Loading takes two asynchronous steps. First, onLoad checks that the activity is still alive and
 * asks Moloco to create an ad object. Then the creation callback stores that object in
 * interstitialAd, loads it with the bid response from loadParams, and forwards the outcome to
 * loadListener. onShowed, isReady and onDestroy all act on the stored interstitialAd, so they do
 * something only after a creation callback has delivered a non-null ad, and SDK show events are
 * translated into showListener calls.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

internal class MolocoInterstitialAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
) : InterstitialAdapter() {

    /**
     * Set only by createInterstitialCallback when creation succeeds; stays null if creation failed
     * or onLoad has not run.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Continues the load started by onLoad: a null result is reported as a load failure, otherwise
     * the ad object is kept and its load outcome is reported through the AdLoad.Listener below.
     */
    private val createInterstitialCallback: (InterstitialAd?, MolocoAdError.AdCreateError?) -> Unit = { result, error ->
        if (result == null) {
            // When Moloco supplies no error object, fixed fallback code, name and description are
            // used so the failure report is still filled in.
            val errorCode: Int = error?.errorCode ?: -100
            val errorName: String = error?.name ?: "UNKNOWN_ERROR"
            val errorDescription: String = error?.description ?: "Moloco didn't return specific error"
            XMediatorLogger.info(Category.loggerCategory) {
                "Interstitial creation failed. Code: $errorCode, name: $errorName, description: $errorDescription"
            }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, errorName, errorDescription))
        } else {
            // Stored before load begins so isReady can query the SDK's loaded state while loading
            // is in progress.
            interstitialAd = result
            result.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                    XMediatorLogger.info(Category.loggerCategory) { "onAdLoadFailed: ${molocoAdError.description}" }
                    // The error type's enum position serves as the numeric code and its constant
                    // name as the error name; for example, the third constant in the enum is
                    // reported as code 2.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(molocoAdError.errorType.ordinal, molocoAdError.errorType.name, molocoAdError.description))
                }

                override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.info(Category.loggerCategory) { "onAdLoadSuccess" }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }
            })
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        // This checks only that the weakly held activity has not been collected; the activity
        // itself is not passed to createInterstitial.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
        } else {
            // The created ad, or the creation error, arrives later through
            // createInterstitialCallback.
            Moloco.createInterstitial(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                createInterstitialCallback
            )
        }

    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }

        interstitialAd?.show(object : InterstitialAdShowListener {
            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdShowSuccess" }
                showListener?.onShowed()
            }

            override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: ${molocoAdError.description}" }
                // Unlike load failures, the error description is only logged here and is not
                // carried in the show error.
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

        })
    }

    /**
     * Returns false before an ad object exists and otherwise reflects the SDK's own loaded flag.
     */
    override fun isReady(): Boolean = interstitialAd?.isLoaded ?: false

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
        // Releases the SDK ad if one was created; the field keeps its reference afterwards.
        interstitialAd?.destroy()
    }
}

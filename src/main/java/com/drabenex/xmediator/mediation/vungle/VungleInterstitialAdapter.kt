/*
 * Adapts a Vungle InterstitialAd to the mediation layer's InterstitialAdapter base class. onLoad()
 * picks a context, creates the ad, attaches interstitialListener and loads it with the markup from
 * VungleLoadParams. onShowed() later plays the ad, and isReady() asks the SDK whether it can play.
 * The listener turns SDK callbacks into loadListener and showListener events, with onAdStart
 * reporting the show and onAdEnd the dismissal. onDestroy() detaches the listener and drops the
 * ad, after which isReady() reports false.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

internal class VungleInterstitialAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
) : InterstitialAdapter() {

    private var interstitialAd: InterstitialAd? = null

    /**
     * False before onLoad and after onDestroy, since the ad reference is null then. Otherwise the
     * SDK's canPlayAd decides.
     */
    override fun isReady(): Boolean = interstitialAd?.canPlayAd() ?: false

    override fun onDestroy() {
        // Detaching the listener first means callbacks from this InterstitialAd no longer reach
        // loadListener or showListener.
        interstitialAd?.adListener = null
        interstitialAd = null
    }

    override fun onLoad() {
        // The activity is preferred as context unless the params ask for the application context
        val context = if (loadParams.useAppContextForFullscreen) {
            XMediatorLogger.debug(Category.loggerCategory) { "Using application context to load interstitial" }
            application
        } else {
            // Falls back to the application when the activity has already been collected.
            activityWeakReference.get() ?: application
        }

        interstitialAd = InterstitialAd(context, loadParams.placementId).apply {
            adListener = interstitialListener
            load(loadParams.adMarkup)
        }
    }

    override fun onShowed(activity: Activity) {
        // Does nothing if onLoad never created an ad or onDestroy has released it.
        interstitialAd?.play()
    }

    private val interstitialListener = object : InterstitialAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onAdClicked: creativeId=${baseAd.creativeId}" }
            showListener?.onClicked()
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onAdEnd: creativeId=${baseAd.creativeId}" }
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory) {
                "Interstitial onAdFailedToLoad: code=${adError.code} message=${adError.errorMessage}"
            }
            val loadError = AdapterLoadError.RequestFailed(adError.code, errorDescription = adError.errorMessage)
            loadListener?.onFailedToLoad(loadError)
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.error(Category.loggerCategory) {
                "Interstitial onAdFailedToPlay: code=${adError.code} message=${adError.errorMessage}"
            }
            // Only the error code goes into the show error. The message appears in the log line
            // above but is not passed on.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adError.code),
            )
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Interstitial onAdImpression: creativeId=${baseAd.creativeId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onAdLeftApplication: creativeId=${baseAd.creativeId}" }
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Interstitial onAdLoaded: creativeId=${baseAd.creativeId}" }
            // The creative id is taken from the callback's own baseAd.
            loadListener?.onLoaded(baseAd.creativeId)
        }

        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onAdStart: creativeId=${baseAd.creativeId}" }
            // The show is reported here, when the SDK starts playing, rather than from onShowed(),
            // so showListener only hears of it once playback has begun.
            showListener?.onShowed()
        }
    }
}

/*
 * Bridges Unity load and show requests to Moloco interstitial ads, posting each result through a
 * Handler bound to the calling thread's Looper. loadInterstitial creates an ad, then loadAd either
 * reuses the ad stored in loadedAds for that unit or loads the new one. AdLoadListener stores an
 * ad only after a successful load, and showInterstitial reads that shared map. Both public methods
 * must run on a thread with a prepared Looper, because createHandler throws otherwise.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import android.os.Looper
import bi.a_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

@Suppress("TooManyFunctions")
internal class UnityInterstitialBridge {
    /**
     * Keyed by adUnitId; only AdLoadListener writes to it on success, while loadAd and
     * showInterstitial read it.
     */
    private val loadedAds = a_2()

    fun loadInterstitial(mediation: String, adUnitId: String, bidResponse: String, unityLoadCallback: MolocoUnityLoadCallback) {
        // The handler is captured before the asynchronous creation callback, so results reach the
        // caller's thread rather than whichever thread runs the callback.
        val handler = createHandler()
        Moloco.createInterstitial(MediationInfo(mediation), adUnitId) { interstitial, error ->
            if (error != null) {
                handler.post { unityLoadCallback.onAdLoadFailed(adUnitId, error.toString()) }
                return@createInterstitial
            }

            loadAd(interstitial as InterstitialAd, adUnitId, bidResponse, handler, unityLoadCallback)
        }
    }

    fun showInterstitial(adUnitId: String, callback: MolocoUnityShowCallback) {
        val handler = createHandler()
        val interstitial = loadedAds[adUnitId] as InterstitialAd?
        if (interstitial?.isLoaded == true) {
            interstitial.show(AdShowListener(handler, callback))
        } else {
            // A stale stored ad is destroyed, but its map entry is not removed here.
            interstitial?.destroy()
            handler.post { callback.onAdShowFailed(adUnitId, "Ad cannot be shown as it was not loaded") }
        }
    }

    private fun createHandler(): Handler {
        val looper = Looper.myLooper() ?: throw IllegalStateException(
            "Can't create handler inside thread ${Thread.currentThread()} " +
                    "that has not called Looper.prepare()"
        )
        return Handler(looper)
    }

    private fun loadAd(interstitial: InterstitialAd, adUnitId: String, bidResponse: String, handler: Handler, callback: MolocoUnityLoadCallback) {
        // When the stored ad for this unit is still loaded, success is reported at once, and the
        // new interstitial and bidResponse are never loaded.
        val loadedInterstitial = loadedAds[adUnitId] as InterstitialAd?
        if (loadedInterstitial != null) {
            if (loadedInterstitial.isLoaded) {
                handler.post { callback.onAdLoadSuccess(adUnitId) }
                return
            }

            // An unloaded stored ad is destroyed first, and its map entry is replaced only if the
            // new load succeeds.
            loadedInterstitial.destroy()
        }

        interstitial.load(bidResponse, AdLoadListener(adUnitId, interstitial, handler, callback))
    }

    /**
     * Declared inner so it can write to the bridge's loadedAds.
     */
    inner class AdLoadListener(
        private val adUnitId: String,
        private val interstitial: InterstitialAd,
        private val handler: Handler,
        private val callback: MolocoUnityLoadCallback
    ) : AdLoad.Listener {
        override fun onAdLoadSuccess(molocoAd: MolocoAd) {
            loadedAds.put(adUnitId, interstitial)
            handler.post { callback.onAdLoadSuccess(adUnitId) }
        }

        override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
            handler.post { callback.onAdLoadFailed(adUnitId, molocoAdError.toString()) }
        }
    }

    /**
     * It reports the adUnitId carried by the ad or error, not the id passed to showInterstitial.
     */
    class AdShowListener(
        private val handler: Handler,
        private val callback: MolocoUnityShowCallback
    ) : InterstitialAdShowListener {
        override fun onAdShowSuccess(molocoAd: MolocoAd) {
            handler.post { callback.onAdShowSuccess(molocoAd.adUnitId) }
        }

        override fun onAdShowFailed(molocoAdError: MolocoAdError) {
            handler.post { callback.onAdShowFailed(molocoAdError.adUnitId, molocoAdError.toString()) }
        }

        override fun onAdClicked(molocoAd: MolocoAd) {
            handler.post { callback.onAdClicked(molocoAd.adUnitId) }
        }

        override fun onAdHidden(molocoAd: MolocoAd) {
            handler.post { callback.onAdHidden(molocoAd.adUnitId) }
        }
    }
}

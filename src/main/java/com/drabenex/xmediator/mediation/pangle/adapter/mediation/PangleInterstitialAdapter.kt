/*
 * Loads and shows a Pangle interstitial for one placement. onLoad sends an asynchronous request;
 * on success it stores the ad and notifies the load listener, which also makes isReady true.
 * Errors become RequestFailed carrying Pangle's code and message. onShowed attaches an interaction
 * listener that forwards showed, clicked and dismissed events, then shows the stored ad. onDestroy
 * detaches that listener and drops the ad, so isReady returns false again.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangleMediationCategory

internal class PangleInterstitialAdapter(
    private val pangleLoadParams: PangleLoadParams,
) : InterstitialAdapter() {

    /**
     * Becomes true only in onAdLoaded and false again after onDestroy.
     */
    override fun isReady(): Boolean = interstitialAd != null
    private val adType: String = "Interstitial"

    private var interstitialAd: PAGInterstitialAd? = null

    override fun onLoad() {
        XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onLoad" }

        // A request with no options set, so only the placement id decides which ad is loaded.
        val adRequest = PAGInterstitialRequest()

        PAGInterstitialAd.loadAd(
            pangleLoadParams.placementId,
            adRequest,
            object : PAGInterstitialAdLoadListener {
                override fun onAdLoaded(ad: PAGInterstitialAd) {
                    XMediatorLogger.info(Category.pangleMediationCategory) { "$adType onAdLoaded" }
                    // Stored before onLoaded, so isReady already returns true while the load
                    // listener runs.
                    interstitialAd = ad
                    loadListener?.onLoaded()
                }

                override fun onError(code: Int, message: String?) {
                    // interstitialAd is left as it is, so an ad stored by an earlier successful
                    // load still counts as ready.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code, errorDescription = message))
                    XMediatorLogger.warning(Category.pangleMediationCategory) {
                        "Interstitial onError: code $code, message $message"
                    }
                }
            }
        )
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onShow" }
        // If no ad has loaded, run skips the whole block: no listener is attached, nothing is
        // shown and no show callback fires.
        interstitialAd?.run {
            // Each call attaches a new listener, replacing any earlier one, before the ad is
            // shown.
            setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
                override fun onAdShowed() {
                    XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onAdShowed" }
                    showListener?.onShowed()
                }

                override fun onAdClicked() {
                    XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onAdClicked" }
                    showListener?.onClicked()
                }

                override fun onAdDismissed() {
                    XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onAdDismissed" }
                    showListener?.onDismissed()
                }
            })
            show(activity)
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onDestroy" }
        interstitialAd?.setAdInteractionListener(null)
        // Dropping the reference makes isReady false and turns a later onShowed into a no-op.
        interstitialAd = null
    }
}

/*
 * Wraps an interstitial that has already won a C2S bid so it can be shown through the mediation
 * InterstitialAdapter lifecycle. onLoad reports the win to Pangle with the ad's price and signals
 * loadListener. onShowed attaches an interaction listener and then shows the ad. onDestroy
 * detaches that listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.logTag

internal class PangleInterstitialC2SRender(
    private val interstitialAd: PAGInterstitialAd
) : InterstitialAdapter() {

    private val adType = "Interstitial"

    /**
     * This always reports ready, because the ad was already loaded while the bid was made.
     */
    override fun isReady(): Boolean = true

    override fun onDestroy() {
        XMediatorLogger.debug(Category.logTag) { "$adType: Destroying Pangle interstitial ad" }

        // Only the interaction listener is cleared here, so later ad events no longer reach the
        // render.
        interstitialAd.setAdInteractionListener(null)
    }

    override fun onLoad() {
        val pullbackPrice = interstitialAd.mediaExtraInfo["price"]
        // The price is passed back only when it is a Double; in every other case win receives
        // null.
        interstitialAd.win(if (pullbackPrice is Double) pullbackPrice else null)
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // A new listener is attached before show, so that events raised while showing reach
        // showListener.
        val listener = PangleInterstitialC2SRenderInteractionListener(this)
        interstitialAd.setAdInteractionListener(listener)
        interstitialAd.show(activity)
    }

}

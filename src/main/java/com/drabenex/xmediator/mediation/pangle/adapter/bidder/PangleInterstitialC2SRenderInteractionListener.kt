/*
 * Receives Pangle interaction events for a C2S interstitial. Each click, show and dismissal is
 * logged and then forwarded to the render's showListener, if one is set.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.logTag

internal class PangleInterstitialC2SRenderInteractionListener(
    private val render: PangleInterstitialC2SRender,
) : PAGInterstitialAdInteractionListener {

    override fun onAdClicked() {
        XMediatorLogger.debug(Category.logTag) { "Interstitial C2S ad clicked" }
        render.showListener?.onClicked()
    }

    override fun onAdShowed() {
        XMediatorLogger.debug(Category.logTag) { "Interstitial C2S ad showed" }
        // Unlike the banner, the interstitial forwards the show event to showListener.
        render.showListener?.onShowed()
    }

    override fun onAdDismissed() {
        XMediatorLogger.debug(Category.logTag) { "Interstitial C2S ad dismissed" }
        render.showListener?.onDismissed()
    }

}

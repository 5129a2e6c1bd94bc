/*
 * Receives Pangle interaction events for a C2S banner, logs each one and forwards clicks and
 * dismissals to the render's showListener when one is set.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.logTag

internal class PangleBannerC2SRenderInteractionListener(
    private val render: PangleBannerC2SRender,
) : PAGBannerAdInteractionListener {

    override fun onAdClicked() {
        XMediatorLogger.debug(Category.logTag) { "Banner C2S ad clicked" }
        render.showListener?.onClicked()
    }

    /**
     * This only logs; no showListener callback is made for a banner show.
     */
    override fun onAdShowed() {
        XMediatorLogger.debug(Category.logTag) { "Banner C2S ad showed" }
    }

    override fun onAdDismissed() {
        XMediatorLogger.debug(Category.logTag) { "Banner C2S ad dismissed" }
        render.showListener?.onDismissed()
    }

}

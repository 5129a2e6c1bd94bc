/*
 * Routes LevelPlay impression data by ad format to per-format handlers. register() attaches a
 * single process-wide listener that feeds this routing. The banner handler matches each impression
 * to its adapter by auction id.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerHandler
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData

object LevelPlayImpressionDataHandler {

    /**
     * Keys are adFormat strings as reported in impression data, and only "banner" is present
     * initially.
     */
    val handlers: MutableMap<String?, (LevelPlayImpressionData) -> Unit> = mutableMapOf(
        "banner" to ::notifyBannerImpression,
    )

    /**
     * Read and set only inside the synchronized register(), so concurrent calls add at most one
     * listener.
     */
    private var registered = false

    /**
     * Registers the process-wide impression listener with LevelPlay, once.
     */
    @Synchronized
    fun register() {
        if (!registered) {
            registered = true
            LevelPlay.addImpressionDataListener(LevelPlayImpressionDataListenerImpl())
        }
    }

    private fun notifyBannerImpression(impressionData: LevelPlayImpressionData) {
        // remove() consumes the entry, so a second impression with the same auctionId finds
        // nothing; a null from get() also skips notification.
        LevelPlayBannerHandler.adapters.remove(impressionData.auctionId)?.get()?.let { adapter ->
            XMediatorLogger.info(Category.loggerCategory) { "Banner impression: $impressionData" }
            adapter.showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
        }
    }

}

/*
 * Receives every LevelPlay impression and drops those with the interstitial and rewarded_video
 * formats. It forwards every other impression to the handler registered for its adFormat, or logs
 * a warning when none exists.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal class LevelPlayImpressionDataListenerImpl : LevelPlayImpressionDataListener {

    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {

        // These fullscreen formats return here, so they never reach the handler map.
        if (impressionData.adFormat == "interstitial" || impressionData.adFormat == "rewarded_video") {
            XMediatorLogger.debug(loggerCategory) { "Ignoring impression data for fullscreen ad format" }
            return
        }

        // The run block fires only when no handler exists, because invoke returns Unit, which is
        // non-null.
        LevelPlayImpressionDataHandler.handlers[impressionData.adFormat]?.invoke(impressionData) ?: run {
            XMediatorLogger.warning(Category.loggerCategory) { "No impression handler for ad format: ${impressionData.adFormat}" }
        }
    }
}

/*
 * Holds at most one pending APS outcome per slot ID. Callers set it as either a response or an
 * error, and popResponseFor hands it out once. Each entry pairs the tag "amazon_ad_response" or
 * "amazon_ad_error" with the raw object. A later call for the same slot replaces the earlier
 * entry, whichever kind it was.
 */
package com.drabenex.xmediator.mediation.applovin.max.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.maxPobCategory
import java.util.concurrent.ConcurrentHashMap

object MaxMediationAPS {
    /**
     * A concurrent map, so setters and popResponseFor can be called from different threads.
     */
    private val pendingResponses = ConcurrentHashMap<String, Pair<String, Any?>>()

    @JvmStatic
    fun setAdResponse(slotId: String, response: Any) {
        XMediatorLogger.info(Category.maxPobCategory) {
            apsAdResponseMessage(slotId)
        }
        pendingResponses[slotId] = "amazon_ad_response" to response
    }

    @JvmStatic
    fun setAdError(slotId: String, error: Any) {
        XMediatorLogger.info(Category.maxPobCategory) {
            apsAdErrorMessage(slotId)
        }
        pendingResponses[slotId] = "amazon_ad_error" to error
    }

    private fun apsAdResponseMessage(slotId: String) =
        "APS setAdResponse for slotId $slotId"

    private fun apsAdErrorMessage(slotId: String) =
        "APS setAdError for slotId $slotId"

    /**
     * remove makes each outcome usable once. A second call, or a call for an unknown slot, returns
     * null.
     */
    internal fun popResponseFor(slotId: String): Pair<String, Any?>? {
        return pendingResponses.remove(slotId)
    }
}

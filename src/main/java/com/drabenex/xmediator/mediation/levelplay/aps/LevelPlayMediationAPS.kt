/*
 * Holds pending APS bid responses per slot id and hands each one to LevelPlay at most once. The
 * public setters wrap a response in a JSON object keyed by the ad format's string form.
 * `setLevelPlayAPSNetworkDataFor` removes that entry and passes it to `LevelPlay.setNetworkData`
 * under "APS". Callers must therefore store a response before the load that should carry it.
 */
package com.drabenex.xmediator.mediation.levelplay.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.unity3d.mediation.LevelPlay
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object LevelPlayMediationAPS {

    // Pending APS response data per slot id, handed to LevelPlay on the next load for that slot
    val slotNetworkData = ConcurrentHashMap<String, JSONObject>()

    fun storeResponse(slotId: String, networkData: Pair<LevelPlay.AdFormat, JSONObject>) {
        XMediatorLogger.info(Category.loggerCategory) { "Storing APS response data: $slotId" }
        // A new JSON object replaces the slot's entry, so a second store for the same slot id,
        // even with another format, discards the first.
        slotNetworkData[slotId] = JSONObject().apply { put(networkData.first.toString(), networkData.second) }
    }

    @JvmStatic
    fun setBannerResponse(slotId: String, response: JSONObject) {
        storeResponse(slotId, Pair(LevelPlay.AdFormat.BANNER, response))
    }

    @JvmStatic
    fun setInterstitialResponse(slotId: String, response: JSONObject) {
        storeResponse(slotId, Pair(LevelPlay.AdFormat.INTERSTITIAL, response))
    }

    @JvmStatic
    fun setRewardedResponse(slotId: String, response: JSONObject) {
        storeResponse(slotId, Pair(LevelPlay.AdFormat.REWARDED, response))
    }

    internal fun setLevelPlayAPSNetworkDataFor(slotId: String?) {
        // A null slot id or a slot with nothing stored does nothing; removing before sending means
        // the same response is never sent twice.
        slotId?.let { slotNetworkData.remove(slotId) }?.let {
            XMediatorLogger.info(Category.loggerCategory) { "Clear APS response data: $slotId" }
            LevelPlay.setNetworkData("APS", it)
        }
    }
}

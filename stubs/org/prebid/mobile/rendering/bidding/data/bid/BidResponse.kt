// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.rendering.bidding.data.bid

import org.json.JSONObject
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.models.openrtb.bidRequests.MobileSdkPassThrough
import org.prebid.mobile.rendering.models.openrtb.bidRequests.Ext

class BidResponse {
    /** The response id. */
    @JvmField var a: String? = null
    @JvmField var b: ArrayList<Seatbid> = arrayListOf()
    @JvmField var c: Ext? = null
    /** Set when the JSON could not be parsed. */
    @JvmField var d: Boolean = false
    @JvmField var e: AdUnitConfiguration? = null
    /** When the response was made, in epoch ms. */
    @JvmField var f: Long = 0
    @JvmField var g: MobileSdkPassThrough? = null

    val id: String? get() = a

    /** The winning bid: the first of the first seat. */
    fun a(): Bid? = b.firstOrNull()?.a?.firstOrNull()
}

class Seatbid {
    @JvmField val a: ArrayList<Bid> = arrayListOf()

    companion object {
        @JvmStatic
        fun a(json: JSONObject?): Seatbid = Seatbid().apply {
            val bids = json?.optJSONArray("bid") ?: return@apply
            for (i in 0 until bids.length()) a.add(Bid(bids.optJSONObject(i)))
        }
    }
}

class Bid(json: JSONObject?) {
    @JvmField val adm: String? = json?.optString("adm")
    @JvmField val g: MobileSdkPassThrough? = null
    private val prebid = Prebid(json?.optJSONObject("ext")?.optJSONObject("prebid")?.optJSONObject("targeting"))

    /** The bid's prebid extension. */
    fun a(): Prebid = prebid
}

/** A bid's prebid extension: [a] holds its targeting keywords. */
class Prebid(targeting: JSONObject?) {
    @JvmField val a: HashMap<String, String> = HashMap<String, String>().apply {
        targeting?.keys()?.forEach { put(it, targeting.optString(it)) }
    }
}

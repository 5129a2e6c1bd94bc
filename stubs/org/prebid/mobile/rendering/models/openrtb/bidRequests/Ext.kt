// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.rendering.models.openrtb.bidRequests

import org.json.JSONObject

class Ext {
    @JvmField val b: HashMap<String, Any?> = HashMap()
}

class MobileSdkPassThrough {
    companion object {
        /** Reads the SDK settings a response's ext passes through; none here. */
        @JvmStatic fun b(ext: JSONObject): MobileSdkPassThrough? = null

        /** The bid's settings over the response's. */
        @JvmStatic fun a(bid: MobileSdkPassThrough?, response: MobileSdkPassThrough?): MobileSdkPassThrough? = bid ?: response
    }
}

// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.rendering.bidding.display

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

class BidResponseCache private constructor() {
    fun putBidResponse(id: String?, response: BidResponse) {
        if (id != null) a[id] = response
    }

    companion object {
        private val instance = BidResponseCache()

        /** The cached responses by id. */
        @JvmField val a: HashMap<String, BidResponse> = HashMap()

        @JvmStatic fun getInstance(): BidResponseCache = instance
        @JvmStatic fun a(): BidResponseCache = instance
    }
}

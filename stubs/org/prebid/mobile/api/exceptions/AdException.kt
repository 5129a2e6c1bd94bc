// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.api.exceptions

/** [b] is the message without its type; [message] reads "type: message" as the SDK's does. */
class AdException(type: String, @JvmField val b: String?) : Exception("$type: $b") {
    companion object {
        const val INTERNAL_ERROR = "SDK internal error"
    }
}

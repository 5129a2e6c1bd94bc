// Stand-in for the Prebid Mobile SDK (not served): only the members the mediation adapter reaches, under the names of the SDK's shrunk build that it calls; no bidder or ad server, so no ad ever renders (loads fail).
package org.prebid.mobile

import android.util.Log

object PrebidMobile {
    /** COPPA: the child-directed flag. */
    @JvmField var a: Boolean = false
    @JvmField var b: LogLevel = LogLevel.NONE
    @JvmField var c: VastMediaSelectionStrategy = VastMediaSelectionStrategy.LOW_QUALITY
    /** The ad server's timeout in ms. */
    @JvmField var d: Long = 2000L

    enum class LogLevel { NONE, DEBUG, WARN, ERROR }
    enum class VastMediaSelectionStrategy { LOW_QUALITY, MEDIUM_QUALITY, HIGH_QUALITY, HIGH_LIMITED_QUALITY }
}

object LogUtil {
    @JvmStatic fun a(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun b(tag: String, message: String) { Log.e(tag, message) }
    @JvmStatic fun g(tag: String, message: String) { Log.w(tag, message) }
}

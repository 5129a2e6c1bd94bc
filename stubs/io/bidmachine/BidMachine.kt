// Stand-in for BidMachine SDK (not served): the members the mediation adapter calls; auctions never fill.
package io.bidmachine

import android.content.Context

object BidMachine {
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, sourceId: String) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun setTestMode(testMode: Boolean) {}

    @JvmStatic
    fun setLoggingEnabled(enabled: Boolean) {}

    @JvmStatic
    fun setTargetingParams(targetingParams: TargetingParams?) {}

    @JvmStatic
    fun setSubjectToGDPR(subject: Boolean?) {}

    @JvmStatic
    fun setConsentConfig(hasConsent: Boolean, consentString: String?) {}

    @JvmStatic
    fun setUSPrivacyString(usPrivacyString: String?) {}

    @JvmStatic
    fun setCoppa(coppa: Boolean?) {}
}

class TargetingParams {
    fun setStoreUrl(storeUrl: String?): TargetingParams = this
}

enum class AdContentType { All, Static, Video }

/** The request flow the banner, interstitial and rewarded requests share: every auction fails with no fill. */
abstract class AdRequest {
    var auctionResult: io.bidmachine.models.AuctionResult? = null
        protected set

    protected abstract fun notifyFailed(error: io.bidmachine.utils.BMError)

    fun request(context: Context) {
        notifyFailed(io.bidmachine.utils.BMError.noFill())
    }

    fun destroy() {}
}

// Stand-in for Yandex Mobile Ads SDK (not served): the common members the mediation adapter calls; no bidder token, no fill.
package com.yandex.mobile.ads.common

import android.content.Context

interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, initializationListener: InitializationListener) {
        initializationListener.onInitializationCompleted()
    }

    @JvmStatic
    fun enableLogging(value: Boolean) {}

    @JvmStatic
    fun setUserConsent(value: Boolean) {}

    @JvmStatic
    fun setAgeRestrictedUser(value: Boolean) {}
}

enum class AdType { BANNER, INTERSTITIAL, REWARDED, APP_OPEN_AD, NATIVE }

class AdRequestError(val code: Int, val description: String) {
    override fun toString(): String = "AdRequestError(code=$code, description=$description)"

    companion object {
        @JvmStatic
        fun noFill() = AdRequestError(4, "Ad request completed successfully, but there are no ads available.")
    }
}

class AdError(val description: String)

class AdInfo(val adUnitId: String)

interface ImpressionData {
    val rawData: String
}

class AdRequest private constructor() {
    class Builder {
        /**
         * Both builders here drop the parameters and bidding data they are given, so every built
         * request is empty.
         */
        fun setParameters(parameters: Map<String, String>): Builder = this

        fun setBiddingData(biddingData: String?): Builder = this

        fun build(): AdRequest = AdRequest()
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun setParameters(parameters: Map<String, String>): Builder = this

        fun setBiddingData(biddingData: String?): Builder = this

        fun build(): AdRequestConfiguration = AdRequestConfiguration(adUnitId)
    }
}

class BidderTokenRequestConfiguration private constructor(val adType: AdType) {
    class Builder(private val adType: AdType) {
        fun setParameters(parameters: Map<String, String>): Builder = this

        fun build(): BidderTokenRequestConfiguration = BidderTokenRequestConfiguration(adType)
    }
}

interface BidderTokenLoadListener {
    fun onBidderTokenLoaded(bidderToken: String)
    fun onBidderTokenFailedToLoad(failureReason: String)
}

object BidderTokenLoader {
    @JvmStatic
    fun loadBidderToken(context: Context, requestConfiguration: BidderTokenRequestConfiguration, listener: BidderTokenLoadListener) {
        listener.onBidderTokenFailedToLoad("Bidder token is not available")
    }
}

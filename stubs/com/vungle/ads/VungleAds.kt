// Stand-in for Vungle (Liftoff Monetize) SDK (not served): the members the mediation adapter calls; ads never fill.
package com.vungle.ads

import android.content.Context
import android.view.View

object VungleAds {
    private var initialized = false

    @JvmStatic
    fun init(context: Context, appId: String, callback: InitializationListener) {
        initialized = true
        callback.onSuccess()
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun getBiddingToken(context: Context, callback: BidTokenCallback) {
        callback.onBidTokenError("No bidding token: network not available")
    }
}

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

interface BidTokenCallback {
    fun onBidTokenCollected(bidToken: String)
    fun onBidTokenError(errorMessage: String)
}

object VunglePrivacySettings {
    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String?) {}

    @JvmStatic
    fun setCCPAStatus(optIn: Boolean) {}

    @JvmStatic
    fun setCOPPAStatus(isUserCoppa: Boolean) {}
}

class VungleError(val code: Int, val errorMessage: String) : Exception(errorMessage)

interface BaseAdListener {
    fun onAdClicked(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
}

interface BannerAdListener : BaseAdListener
interface InterstitialAdListener : BaseAdListener
interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

abstract class BaseAd(context: Context, placementId: String) {
    val creativeId: String? = null
    internal abstract val listener: BaseAdListener?

    fun load(adMarkup: String? = null) {
        listener?.onAdFailedToLoad(this, VungleError(10001, "No ad available"))
    }

    /**
     * Fixed at false here, whereas the real ad can be played after a successful load.
     */
    fun canPlayAd(): Boolean = false
}

class BannerAdSize private constructor(width: Int, height: Int) {
    companion object {
        @JvmField val BANNER = BannerAdSize(320, 50)
        @JvmField val BANNER_LEADERBOARD = BannerAdSize(728, 90)
        @JvmField val VUNGLE_MREC = BannerAdSize(300, 250)
    }
}

class BannerAd(context: Context, placementId: String, adSize: BannerAdSize) : BaseAd(context, placementId) {
    var adListener: BannerAdListener? = null
    override val listener: BaseAdListener? get() = adListener

    /**
     * Always null in this stub, and play() and finishAd() below do nothing.
     */
    fun getBannerView(): View? = null

    fun finishAd() {}
}

class InterstitialAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    var adListener: InterstitialAdListener? = null
    override val listener: BaseAdListener? get() = adListener

    fun play() {}
}

class RewardedAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    var adListener: RewardedAdListener? = null
    override val listener: BaseAdListener? get() = adListener

    fun play() {}
}

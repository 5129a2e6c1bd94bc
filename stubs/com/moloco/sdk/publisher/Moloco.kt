// Stand-in for Moloco SDK (not served): the members the mediation adapter calls; ads never fill.
package com.moloco.sdk.publisher

import android.content.Context
import android.widget.FrameLayout
import com.moloco.sdk.publisher.init.MolocoInitParams

class MediationInfo(val name: String)

class MolocoInitStatus(val initialization: Initialization, val description: String)

enum class Initialization { SUCCESS, FAILURE }

fun interface MolocoInitializationListener {
    fun onMolocoInitializationStatus(initStatus: MolocoInitStatus)
}

fun interface MolocoBidTokenListener {
    fun onBidTokenResult(bidToken: String, errorType: MolocoAdError.ErrorType?)
}

object Moloco {
    private var initialized = false

    @JvmStatic
    fun initialize(initParams: MolocoInitParams, listener: MolocoInitializationListener? = null) {
        // Initialization reports success at once and ignores the params, whereas the Moloco SDK
        // sets itself up from them and can report failure.
        initialized = true
        listener?.onMolocoInitializationStatus(MolocoInitStatus(Initialization.SUCCESS, "Initialized"))
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun getBidToken(context: Context, listener: MolocoBidTokenListener) {
        // Even after initialize, no bid token is given: the token is empty and comes with an init
        // error, whereas the Moloco SDK returns a token for bidding once it is initialized.
        listener.onBidTokenResult("", MolocoAdError.ErrorType.SDK_INIT_ERROR)
    }

    /**
     * Every create call here hands back no ad and AD_LOAD_FAILED, whereas the Moloco SDK creates
     * an ad object that the caller then loads with a bid response.
     */
    @JvmStatic
    fun createBanner(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (Banner?, MolocoAdError.AdCreateError?) -> Unit) =
        callback(null, MolocoAdError.AdCreateError.AD_LOAD_FAILED)

    @JvmStatic
    fun createBannerTablet(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (Banner?, MolocoAdError.AdCreateError?) -> Unit) =
        callback(null, MolocoAdError.AdCreateError.AD_LOAD_FAILED)

    @JvmStatic
    fun createMREC(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (Banner?, MolocoAdError.AdCreateError?) -> Unit) =
        callback(null, MolocoAdError.AdCreateError.AD_LOAD_FAILED)

    @JvmStatic
    fun createInterstitial(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (InterstitialAd?, MolocoAdError.AdCreateError?) -> Unit) =
        callback(null, MolocoAdError.AdCreateError.AD_LOAD_FAILED)

    @JvmStatic
    fun createRewardedInterstitial(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (RewardedInterstitialAd?, MolocoAdError.AdCreateError?) -> Unit) =
        callback(null, MolocoAdError.AdCreateError.AD_LOAD_FAILED)
}

class MolocoAdError(val networkName: String, val adUnitId: String, val errorType: ErrorType, val description: String) {
    enum class ErrorType(val errorCode: Int, val description: String) {
        UNKNOWN(1000, "Unknown error"),
        SDK_INIT_ERROR(1001, "SDK is not initialized"),
        AD_LOAD_FAILED(1002, "No fill"),
    }

    enum class AdCreateError(val errorCode: Int, val description: String) {
        SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY(2001, "SDK is not initialized"),
        AD_LOAD_FAILED(2002, "No fill"),
    }
}

interface MolocoAd

interface AdLoad {
    fun load(bidResponseJson: String, listener: Listener?)

    val isLoaded: Boolean

    interface Listener {
        fun onAdLoadSuccess(molocoAd: MolocoAd)
        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }
}

interface AdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)
    fun onAdShowFailed(molocoAdError: MolocoAdError)
    fun onAdHidden(molocoAd: MolocoAd)
    fun onAdClicked(molocoAd: MolocoAd)
}

interface BannerAdShowListener : AdShowListener
interface InterstitialAdShowListener : AdShowListener
interface RewardedInterstitialAdShowListener : AdShowListener {
    fun onRewardedVideoStarted(molocoAd: MolocoAd)
    fun onRewardedVideoCompleted(molocoAd: MolocoAd)
    fun onUserRewarded(molocoAd: MolocoAd)
}

abstract class Banner(context: Context) : FrameLayout(context), AdLoad {
    abstract fun setAdShowListener(listener: BannerAdShowListener?)
    abstract fun destroy()
}

interface InterstitialAd : AdLoad {
    fun show(listener: InterstitialAdShowListener?)
    fun destroy()
}

interface RewardedInterstitialAd : AdLoad {
    fun show(listener: RewardedInterstitialAdShowListener?)
    fun destroy()
}

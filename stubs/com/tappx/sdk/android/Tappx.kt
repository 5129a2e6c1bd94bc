// Stand-in for Tappx SDK's public API (not served): the members the mediation adapter calls; ads never fill.
package com.tappx.sdk.android

import android.content.Context
import android.widget.FrameLayout

object Tappx {
    /**
     * This stub returns the same single privacy manager whatever context is passed, and its
     * consent setters store nothing.
     */
    @JvmStatic
    fun getPrivacyManager(context: Context): TappxPrivacyManager? = TappxPrivacyManager

    @JvmStatic
    fun setCoppaCompliance(context: Context, coppaCompliance: Boolean) {}
}

object TappxPrivacyManager {
    fun grantPersonalInfoConsent() {}

    fun setGDPRConsent(consent: String) {}

    fun setUSPrivacy(usPrivacy: String) {}
}

class AdRequest {
    /**
     * The AdRequest setters ignore their arguments and return the same request, unlike Tappx,
     * which records test mode, SDK type and endpoint.
     */
    fun useTestAds(useTestAds: Boolean): AdRequest = this

    fun sdkType(sdkType: String): AdRequest = this

    fun setEndpoint(endpoint: String?): AdRequest = this
}

enum class TappxAdError { DEVELOPER_ERROR, NO_FILL, INTERNAL_ERROR, NO_CONNECTION, SERVER_ERROR }

interface TappxBannerListener {
    fun onBannerLoaded(tappxBanner: TappxBanner)
    fun onBannerLoadFailed(tappxBanner: TappxBanner?, error: TappxAdError)
    fun onBannerClicked(tappxBanner: TappxBanner)
    fun onBannerExpanded(tappxBanner: TappxBanner?)
    fun onBannerCollapsed(tappxBanner: TappxBanner?)
}

class TappxBanner(context: Context, appKey: String) : FrameLayout(context) {
    enum class AdSize { SMART_BANNER, BANNER_320x50, BANNER_728x90, BANNER_300x250 }

    private var listener: TappxBannerListener? = null

    fun setListener(listener: TappxBannerListener?) {
        this.listener = listener
    }

    fun setAdSize(adSize: AdSize) {}

    fun setEnableAutoRefresh(enable: Boolean) {}

    /**
     * The failure callback fires synchronously inside loadAd() in this stub; the real Tappx SDK
     * reports load results asynchronously.
     */
    fun loadAd(adRequest: AdRequest?) {
        listener?.onBannerLoadFailed(this, TappxAdError.NO_FILL)
    }

    fun destroy() {
        listener = null
    }
}

interface TappxInterstitialListener {
    fun onInterstitialLoaded(interstitial: TappxInterstitial)
    fun onInterstitialLoadFailed(interstitial: TappxInterstitial, error: TappxAdError)
    fun onInterstitialShown(interstitial: TappxInterstitial)
    fun onInterstitialClicked(interstitial: TappxInterstitial)
    fun onInterstitialDismissed(interstitial: TappxInterstitial)
}

class TappxInterstitial(context: Context, appKey: String) {
    private var listener: TappxInterstitialListener? = null

    val isReady: Boolean get() = false

    fun setListener(listener: TappxInterstitialListener?) {
        this.listener = listener
    }

    fun setAutoShowWhenReady(autoShow: Boolean) {}

    fun loadAd(adRequest: AdRequest?) {
        listener?.onInterstitialLoadFailed(this, TappxAdError.NO_FILL)
    }

    /**
     * Empty in this stub, while the real Tappx show() displays a ready interstitial.
     */
    fun show() {}

    fun destroy() {
        listener = null
    }
}

interface TappxRewardedVideoListener {
    fun onRewardedVideoLoaded(rewardedVideo: TappxRewardedVideo)
    fun onRewardedVideoLoadFailed(rewardedVideo: TappxRewardedVideo, error: TappxAdError)
    fun onRewardedVideoStart(rewardedVideo: TappxRewardedVideo)
    fun onRewardedVideoPlaybackFailed(rewardedVideo: TappxRewardedVideo)
    fun onRewardedVideoClicked(rewardedVideo: TappxRewardedVideo)
    fun onRewardedVideoClosed(rewardedVideo: TappxRewardedVideo)
    fun onRewardedVideoCompleted(rewardedVideo: TappxRewardedVideo?)
}

class TappxRewardedVideo(context: Context, appKey: String) {
    private var listener: TappxRewardedVideoListener? = null

    val isReady: Boolean get() = false

    fun setListener(listener: TappxRewardedVideoListener?) {
        this.listener = listener
    }

    fun setAutoShowWhenReady(autoShow: Boolean) {}

    fun loadAd(adRequest: AdRequest?) {
        listener?.onRewardedVideoLoadFailed(this, TappxAdError.NO_FILL)
    }

    fun show() {}

    fun destroy() {
        listener = null
    }
}

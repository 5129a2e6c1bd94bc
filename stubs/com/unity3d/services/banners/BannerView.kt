// Stand-in for Unity Ads SDK (not served): the banner members the mediation adapter calls; banners never fill.
package com.unity3d.services.banners

import android.app.Activity
import android.widget.RelativeLayout

class UnityBannerSize(val width: Int, val height: Int)

class BannerErrorInfo(val errorMessage: String, val errorCode: BannerErrorCode)

enum class BannerErrorCode { UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL }

class BannerView(activity: Activity, private val placementId: String, size: UnityBannerSize) : RelativeLayout(activity) {
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * The failure callback fires synchronously inside load() in this stub, unlike the real Unity
     * banner, which loads asynchronously.
     */
    fun load() {
        listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill for placement $placementId", BannerErrorCode.NO_FILL))
    }

    fun destroy() {
        listener = null
    }

    abstract class Listener {
        open fun onBannerLoaded(bannerAdView: BannerView) {}
        open fun onBannerShown(bannerAdView: BannerView?) {}
        open fun onBannerClick(bannerAdView: BannerView?) {}
        open fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo) {}
        open fun onBannerLeftApplication(bannerView: BannerView?) {}
    }
}

// Stand-in for Yandex Mobile Ads SDK (not served): the banner members the mediation adapter calls; banners never fill.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun fixedSize(context: Context, width: Int, height: Int) = BannerAdSize(width, height)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(adRequestError: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

class BannerAdView(context: Context) : FrameLayout(context) {
    private var listener: BannerAdEventListener? = null

    /**
     * The unit ID and size setters store nothing in this stub.
     */
    fun setAdUnitId(adUnitId: String) {}

    fun setAdSize(adSize: BannerAdSize) {}

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    /**
     * The failure callback fires synchronously inside loadAd(), while the real Yandex banner loads
     * asynchronously.
     */
    fun loadAd(adRequest: AdRequest) {
        listener?.onAdFailedToLoad(AdRequestError.noFill())
    }

    fun destroy() {
        listener = null
    }
}

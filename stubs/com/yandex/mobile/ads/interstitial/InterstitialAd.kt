// Stand-in for Yandex Mobile Ads SDK (not served): the interstitial members the mediation adapter calls; ads never fill.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdFailedToLoad(adRequestError: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

interface InterstitialAd {
    val info: AdInfo

    fun setAdEventListener(listener: InterstitialAdEventListener?)
    fun show(activity: Activity)
}

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    /**
     * The failure callback fires synchronously inside loadAd() in this stub, unlike the real
     * Yandex loader, which reports asynchronously.
     */
    fun loadAd(adRequestConfiguration: AdRequestConfiguration) {
        listener?.onAdFailedToLoad(AdRequestError.noFill())
    }
}

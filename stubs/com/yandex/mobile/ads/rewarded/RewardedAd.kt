// Stand-in for Yandex Mobile Ads SDK (not served): the rewarded members the mediation adapter calls; ads never fill.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

interface Reward {
    val amount: Int
    val type: String
}

interface RewardedAdLoadListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdFailedToLoad(adRequestError: AdRequestError)
}

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
    fun onRewarded(reward: Reward)
}

interface RewardedAd {
    val info: AdInfo

    fun setAdEventListener(listener: RewardedAdEventListener?)
    fun show(activity: Activity)
}

class RewardedAdLoader(context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    /**
     * The failure callback runs synchronously inside loadAd() in this stub, while the real Yandex
     * loader answers asynchronously.
     */
    fun loadAd(adRequestConfiguration: AdRequestConfiguration) {
        listener?.onAdFailedToLoad(AdRequestError.noFill())
    }
}

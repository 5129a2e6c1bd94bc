// Stand-in for Ogury SDK (not served): the interstitial and rewarded members the mediation adapter calls; ads never fill.
package com.ogury.ad

import android.content.Context
import com.ogury.core.OguryError

class OguryAdError(code: Int, message: String) : OguryError(code, message)

class OguryReward

interface OguryInterstitialListener {
    fun onAdLoaded(ad: OguryInterstitialAd)
    fun onAdClicked(ad: OguryInterstitialAd)
    fun onAdClosed(ad: OguryInterstitialAd)
    fun onAdImpression(ad: OguryInterstitialAd)
    fun onAdError(ad: OguryInterstitialAd, error: OguryAdError)
}

interface OguryRewardedListener {
    fun onAdLoaded(ad: OguryRewardedAd)
    fun onAdClicked(ad: OguryRewardedAd)
    fun onAdClosed(ad: OguryRewardedAd)
    fun onAdImpression(ad: OguryRewardedAd)
    fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward)
    fun onAdError(ad: OguryRewardedAd, error: OguryAdError)
}

class OguryInterstitialAd(context: Context, adUnitId: String) {
    private var listener: OguryInterstitialListener? = null

    val isLoaded: Boolean get() = false

    fun setListener(listener: OguryInterstitialListener?) {
        this.listener = listener
    }

    fun load() {
        // The error arrives synchronously inside load() in this stub, while the real Ogury SDK
        // reports load results later, asynchronously.
        listener?.onAdError(this, OguryAdError(2008, "No ad to show"))
    }

    fun show() {
        listener?.onAdError(this, OguryAdError(2013, "No ad loaded"))
    }
}

class OguryRewardedAd(context: Context, adUnitId: String) {
    private var listener: OguryRewardedListener? = null

    /**
     * Fixed at false in this stub, whereas the real Ogury ad reports true once a load has
     * succeeded.
     */
    val isLoaded: Boolean get() = false

    fun setListener(listener: OguryRewardedListener?) {
        this.listener = listener
    }

    fun load() {
        listener?.onAdError(this, OguryAdError(2008, "No ad to show"))
    }

    fun show() {
        listener?.onAdError(this, OguryAdError(2013, "No ad loaded"))
    }
}

// Stand-in for the newer MAX SDK's MaxInterstitialAd (made without a context, which the served applovin-sdk 13.1.0 lacks): it never fills, each load ends in a no-fill error.
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener

class MaxInterstitialAd(val adUnitId: String) {
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setExtraParameter(key: String, value: String?) {}

    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun loadAd() = MaxNoFill.post { listener?.onAdLoadFailed(adUnitId, MaxNoFill) }

    val isReady: Boolean get() = false

    fun showAd(activity: Activity) {}

    fun showAd(placement: String?, activity: Activity) {}

    fun destroy() {
        listener = null
    }
}

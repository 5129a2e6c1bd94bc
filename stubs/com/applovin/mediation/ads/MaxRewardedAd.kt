// Stand-in for the newer MAX SDK's MaxRewardedAd (getInstance without a context, which the served applovin-sdk 13.1.0 lacks): one per ad unit; it never fills, each load ends in a no-fill error.
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxRewardedAdListener

class MaxRewardedAd private constructor(val adUnitId: String) {
    private var listener: MaxRewardedAdListener? = null

    fun setListener(listener: MaxRewardedAdListener?) {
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

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        @Synchronized
        fun getInstance(adUnitId: String): MaxRewardedAd = instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}

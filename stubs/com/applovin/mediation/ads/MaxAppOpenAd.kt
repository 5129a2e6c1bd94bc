// Stand-in for the newer MAX SDK's MaxAppOpenAd (made without a context, which the served applovin-sdk 13.1.0 lacks): it never fills, each load ends in a no-fill error.
package com.applovin.mediation.ads

import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener

class MaxAppOpenAd(val adUnitId: String) {
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setExtraParameter(key: String, value: String?) {}

    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun loadAd() = MaxNoFill.post { listener?.onAdLoadFailed(adUnitId, MaxNoFill) }

    val isReady: Boolean get() = false

    fun showAd() {}

    fun showAd(placement: String?) {}

    fun destroy() {
        listener = null
    }
}

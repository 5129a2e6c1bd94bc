// Stand-in for the newer MAX SDK's MaxNativeAdLoader (made without a context, which the served applovin-sdk 13.1.0 lacks): it never fills, each load ends in a no-fill error.
package com.applovin.mediation.nativeAds

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.ads.MaxNoFill

class MaxNativeAdLoader(val adUnitId: String) {
    private var listener: MaxNativeAdListener? = null
    private var placement: String? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setExtraParameter(key: String, value: String?) {}

    fun setPlacement(placement: String?) {
        this.placement = placement
    }

    fun loadAd() = MaxNoFill.post { listener?.onNativeAdLoadFailed(adUnitId, MaxNoFill) }

    fun render(view: MaxNativeAdView, ad: MaxAd): Boolean = false

    fun destroy(ad: MaxAd) {}

    fun destroy() {
        listener = null
    }
}

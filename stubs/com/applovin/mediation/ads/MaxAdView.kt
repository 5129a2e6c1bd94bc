// Stand-in for the newer MAX SDK's MaxAdView (made without a context, or from a MaxAdViewConfiguration, which the served applovin-sdk 13.1.0 lacks): it never fills, each load ends in a no-fill error.
package com.applovin.mediation.ads

import android.widget.RelativeLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxAdViewConfiguration

open class MaxAdView private constructor(val adUnitId: String, val adFormat: MaxAdFormat, val configuration: MaxAdViewConfiguration?) :
    RelativeLayout(MaxNoFill.applicationContext) {
    private var listener: MaxAdViewAdListener? = null
    private var placement: String? = null

    constructor(adUnitId: String, adFormat: MaxAdFormat) : this(adUnitId, adFormat, null)

    constructor(adUnitId: String, configuration: MaxAdViewConfiguration) : this(adUnitId, MaxAdFormat.BANNER, configuration)

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setPlacement(placement: String?) {
        this.placement = placement
    }

    fun getPlacement() = placement

    fun setExtraParameter(key: String, value: String?) {}

    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun loadAd() = MaxNoFill.post { listener?.onAdLoadFailed(adUnitId, MaxNoFill) }

    fun startAutoRefresh() {}

    fun stopAutoRefresh() {}

    fun destroy() {
        listener = null
    }
}

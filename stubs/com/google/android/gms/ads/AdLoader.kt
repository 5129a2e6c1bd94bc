// Stand-in for Google Mobile Ads (not served): a native ad loader; the network never fills, so every load ends in onAdFailedToLoad (code 3, no fill).
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val adListener: AdListener?) {
    var isLoading: Boolean = false
        private set

    fun loadAd(request: AdRequest) = loadAds(request, 1)

    fun loadAds(request: AdRequest, maxNumberOfAds: Int) {
        isLoading = true
        Handler(Looper.getMainLooper()).post {
            isLoading = false
            adListener?.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
        }
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null
        fun withNativeAdOptions(options: NativeAdOptions): Builder = this
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = this
        fun withAdListener(listener: AdListener): Builder { adListener = listener; return this }
        fun build(): AdLoader = AdLoader(adListener)
    }
}

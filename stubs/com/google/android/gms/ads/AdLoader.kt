// Stand-in for Google Mobile Ads (not served): a native ad loader; the network never fills, so every load fails (code 3, no fill).
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAds(request: AdRequest, count: Int) {
        listener?.onAdFailedToLoad(LoadAdError(3, "No fill"))
    }

    /** Answers on the main thread, as the SDK does. */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener): Builder = this
        fun withAdListener(listener: AdListener): Builder = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions): Builder = this
        fun build(): AdLoader = AdLoader(listener)
    }
}

// Stand-in for Google Mobile Ads (not served): a loaded native ad; the network never fills, so none is ever made.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

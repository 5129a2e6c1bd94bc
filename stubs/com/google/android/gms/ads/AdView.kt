// Stand-in for Google Mobile Ads (not served): a banner view; the network never fills it (every load fails on the main
// thread, code 3, no fill), so none is ever added to a list.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    val responseInfo: ResponseInfo? = null

    fun setAdSize(size: AdSize) {}

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")) }
    }

    fun destroy() {}
}

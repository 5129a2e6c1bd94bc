/*
 * Builds log text about an interstitial's response info each time it is invoked.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd

internal class ResponseInfoSupplier(private val ad: InterstitialAd, private val kind: Int) : () -> Any? {

    /**
     * Kind 1 adds the prefix "#onAdLoaded "; 0 and any other value give describeLoaded.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> AdEventUtils.describeLoaded(ad.responseInfo)
        1 -> "#onAdLoaded " + AdEventUtils.describeResponseInfo(ad.responseInfo)
        else -> AdEventUtils.describeLoaded(ad.responseInfo)
    }
}

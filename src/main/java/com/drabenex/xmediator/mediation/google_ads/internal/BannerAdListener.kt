package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * The bid banner's listener: while a bid is asked for ([callback] set) it ends the bid with the
 * loaded view or the load error; the banner's show events go to its show listener.
 */
internal class BannerAdListener(
    private val biddableAd: GoogleAdsBannerBiddableAd,
    private val callback: SafeContinuation<Pair<AdView?, AdapterLoadError?>>?,
) : AdListener() {
    override fun onAdLoaded() {
        callback?.resume(biddableAd.adView to null)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        callback?.resume(null to AdapterLoadError.RequestFailed(error.code, errorDescription = error.message))
    }

    override fun onAdImpression() {
        biddableAd.showListener?.onNetworkImpression()
    }

    override fun onAdClicked() {
        biddableAd.showListener?.onClicked()
    }
}

/** The AdMob size of a banner size (Mrec 300x250, Tablet 728x90, else 320x50). */
internal fun BannerSize.asAdmobAdSize(context: Context): AdSize = when (this) {
    BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
    BannerSize.Tablet -> AdSize.LEADERBOARD
    else -> AdSize.BANNER
}

/*
 * Builds an ad-unit string or log message lazily. A DeferredAdCall captures an ad-unit name and a
 * numeric selector. Only when it is invoked does it pick a fixed template or call a message
 * helper. It can be passed wherever a () -> Any? is expected, so the text is produced at
 * invocation time and not at construction.
 */
package com.drabenex.xmediator.mediation.ogury

import com.inmobi.media.pi_2
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.banner.BannerAd

/**
 * The id is fixed at construction, and each invocation runs the chosen branch again, so repeated
 * calls rebuild the value.
 */
class DeferredAdCall(private val adUnit: String?, private val id: Int): () -> Any? {

    /**
     * Ids 0 and 3 to 5 put the name into a local template, so a null adUnit shows as the text
     * null. Ids 6 to 25 pass the possibly null name to a per-format helper. Any other id,
     * including a negative one, falls to the last branch.
     */
    override operator fun invoke(): Any? {
        return when (id) {
            0 -> "Rewarded - Loading adunit $adUnit"
            // Ids 1 and 2 return the bare name and throw NullPointerException when adUnit is null.
            1 -> adUnit!!
            2 -> adUnit!!
            3 -> "onUnityAdsAdLoaded: $adUnit"
            4 -> "onBidTokenCollected: $adUnit"
            5 -> "onBidTokenError: $adUnit"
            6 -> AppOpenAds.loadMessage(adUnit)
            7 -> AppOpenAds.alreadyShowingMessage(adUnit)
            8 -> AppOpenAds.showAttemptMessage(adUnit)
            9 -> BannerAds.loadLogMessage(adUnit)
            10 -> BannerAds.notLoadedMessage(adUnit)
            11 -> BannerAds.loadInProgressMessage(adUnit)
            12 -> BannerAds.addToSceneFailedMessage(adUnit)
            13 -> BannerAds.notOfferedMessage(adUnit)
            14 -> BannerAds.manualLoadingMessage(adUnit)
            15 -> InterstitialAds.loadMessage(adUnit)
            16 -> InterstitialAds.notLoadedMessage(adUnit)
            17 -> InterstitialAds.showAttemptMessage(adUnit)
            18 -> NativeAds.loadMessage(adUnit)
            19 -> NativeAds.notLoadedMessage(adUnit)
            20 -> NativeAds.loadInProgressMessage(adUnit)
            21 -> NativeAds.destroyMessage(adUnit)
            22 -> RewardedAds.loadMessage(adUnit)
            23 -> RewardedAds.notLoadedMessage(adUnit)
            24 -> RewardedAds.showAttemptMessage(adUnit)
            25 -> BannerAd.destroyMessage(adUnit)
            else -> pi_2.m(adUnit)
        }
    }
}

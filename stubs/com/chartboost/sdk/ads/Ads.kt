// Stand-in for Chartboost SDK (not served): the ad types the mediation adapter uses; ads never fill.
package com.chartboost.sdk.ads

import android.content.Context
import android.widget.FrameLayout
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent

interface Ad {
    val location: String
    fun cache()
    fun show()
    fun isCached(): Boolean
}

/**
 * Answers NO_AD_FOUND at once, on the caller's thread, on every call; Chartboost caches over the
 * network and calls onAdLoaded later, with a null error on success.
 */
private fun Ad.noFill(callback: AdCallback) =
    callback.onAdLoaded(CacheEvent(null, this), CacheError(CacheError.Code.NO_AD_FOUND))

private fun Ad.notCached(callback: AdCallback) =
    callback.onAdShown(ShowEvent(null, this), ShowError(ShowError.Code.NO_CACHED_AD))

class Banner(
    context: Context,
    override val location: String,
    size: BannerSize,
    private val callback: BannerCallback,
    mediation: Mediation?,
) : FrameLayout(context), Ad {
    enum class BannerSize { STANDARD, MEDIUM, LEADERBOARD }

    override fun cache() = noFill(callback)
    override fun show() = notCached(callback)
    override fun isCached(): Boolean = false
    fun detach() {}
}

class Interstitial(override val location: String, private val callback: InterstitialCallback, mediation: Mediation?) : Ad {
    override fun cache() = noFill(callback)
    override fun show() = notCached(callback)
    override fun isCached(): Boolean = false
}

class Rewarded(override val location: String, private val callback: RewardedCallback, mediation: Mediation?) : Ad {
    override fun cache() = noFill(callback)
    override fun show() = notCached(callback)
    override fun isCached(): Boolean = false
}

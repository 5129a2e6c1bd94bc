/*
 * Exposes a GoogleAdsInterstitialBiddableAd, already filled by getBids, through the
 * InterstitialAdapter interface. Show listener, readiness, destruction and showing all delegate to
 * the wrapped ad. onLoad requests nothing: when a LoadStateHolder is present it requires a cached
 * response for the placement, reports loaded only if the wrapped ad holds an ad, then clears that
 * cache entry.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * An implementation of [InterstitialAdapter] that wraps a [GoogleAdsInterstitialBiddableAd]
 * to provide an easy-to-use reference of [GoogleAdsInterstitialBiddableAd]
 */
internal class GoogleAdsInterstitialAdapter2(
    private val placementId: String,
    val biddableAd: GoogleAdsInterstitialBiddableAd,
    private val networkName: String?,
    private val bidStore: LoadStateHolder?,
) : InterstitialAdapter() {

    /**
     * The property has no backing field, so reads and writes go straight to biddableAd and both
     * objects share one listener.
     */
    override var showListener: AdapterShowListener?
        get() = biddableAd.showListener
        set(listener) {
            biddableAd.showListener = listener
        }

    override fun isReady(): Boolean = biddableAd.isReady()

    override fun onDestroy() = biddableAd.destroy()

    override fun onLoad() {
        val placementId = placementId
        // With a store present, a missing cached response fails with ALREADY_USED and returns
        // before readiness is checked or the cache is cleared.
        bidStore?.let {
            it.withCachedResponse(placementId)
                ?: run {
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(null, "ALREADY_USED")
                    )
                    return
                }
        }

        // Without a store, this readiness check alone decides between loaded and Unexpected.
        if (biddableAd.isReady()) {
            loadListener?.onLoaded(
                AdapterLoadInfo(subNetwork = networkName)
            )
        } else {
            XMediatorLogger.error(Category.googleAds) { "[GoogleAdsInterstitialAdapter] Unexpected error on Load. Ad not ready. Please first get Bids" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.Unexpected
            )
        }

        // Runs after both the loaded and the Unexpected outcomes, so a second onLoad for the same
        // placement takes the ALREADY_USED branch.
        bidStore?.let {
            it.clearResponseCache(placementId)
        }
    }

    override fun onShowed(activity: Activity) {
        biddableAd.show(activity)
    }
}

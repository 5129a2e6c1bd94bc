/*
 * Validates state that GoogleAdsBannerBiddableAd prepared during bidding, without making any ad
 * request of its own. Every BannerAdapter member except load is delegated to that biddable ad, so
 * view and loadListener here are the ones it sets.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.Embeddable
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class GoogleAdsBannerAdapter2(
    private val placementId: String,
    private val adUnitId: String?,
    private val biddableAd: GoogleAdsBannerBiddableAd,
    private val bidCache: AdStateHolder?
) : BannerAdapter by biddableAd {

    override fun load() {
        // A cached bid can only be consumed once
        if (bidCache?.cache?.pop(placementId) == false) {
            // With no cache the pop comparison is null rather than false, so the check passes;
            // only an explicit false from pop fails the load.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_USED"))
            return
        }
        if (view == null) {
            XMediatorLogger.error(Category.googleAds) {
                "View is null. It may have been prematurely destroyed"
            }
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
            return
        }
        // Checked only when a cache is in use: a banner view that already has a parent is refused
        // rather than reported as loaded.
        if (bidCache != null && view?.parent != null) {
            XMediatorLogger.warning(Category.googleAds) {
                "Native AdMob bidding in banners does not support " +
                    "waterfall ads, please prefill waterfall instead"
            }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_ATTACHED"))
            return
        }

        loadListener?.onLoaded(AdapterLoadInfo(subNetwork = adUnitId))
    }
}

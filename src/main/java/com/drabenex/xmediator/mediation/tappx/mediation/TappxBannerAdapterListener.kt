/*
 * Turns Tappx banner callbacks into calls on the owning TappxBannerAdapter's listeners and tags
 * each log line with its logPrefix; expand and collapse are only logged.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.utils.tag
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener

internal class TappxBannerAdapterListener(private val adapter: TappxBannerAdapter) :
    TappxBannerListener {

    override fun onBannerClicked(tappxBanner: TappxBanner) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onBannerClicked" }

        adapter.showListener?.onClicked()
    }

    override fun onBannerCollapsed(tappxBanner: TappxBanner?) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onBannerCollapsed" }
    }

    override fun onBannerExpanded(tappxBanner: TappxBanner?) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onBannerExpanded" }
    }

    override fun onBannerLoadFailed(tappxBanner: TappxBanner?, error: TappxAdError) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onBannerLoadFailed: $error" }
        // The error's enum ordinal becomes the numeric code and its name the message, so the code
        // depends on the declaration order of TappxAdError; a null loadListener drops the failure.
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.ordinal, error.name))
    }

    override fun onBannerLoaded(tappxBanner: TappxBanner) {
        // Refresh is turned off before view is published and onLoaded fires, so callers receive
        // the banner already in that state.
        tappxBanner.setEnableAutoRefresh(false)
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onBannerLoaded" }
        adapter.view = tappxBanner

        adapter.loadListener?.onLoaded()
    }
}

/*
 * Wraps a BannerAdapter2 delegate as a BannerAdapter whose ad space can be changed after creation.
 * load hands the delegate a MaxBannerLoadListener, which turns the MAX load result into an
 * AdapterLoadInfo for the delegate's load listener and then copies the delegate's view into this
 * adapter. The load and show listeners live on the delegate. view and networkImpressionAware are
 * copied from it when this adapter is constructed.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class MaxBannerAdapter(private val banner: BannerAdapter2) : BannerAdapter, AdSpaceUpdatable {

    class MaxBannerLoadListener(private val adapter: MaxBannerAdapter) : BannerAdapter2.BannerLoadListener {
        override fun onLoaded(ad: MaxAd) {
            val loadListener = adapter.banner.loadListener
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = ad.creativeId,
                    subNetwork = ad.networkName,
                    extras = mapOf("reported_ecpm" to ad.toRevenue())
                )
            )

            // The view is refreshed only after a successful load, because the property's initial
            // value was copied from the delegate when this adapter was built.
            adapter.view = adapter.banner.view
        }

        override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
            adapter.banner.loadListener?.onFailedToLoad(error)
        }
    }

    override var view: View? = banner.view

    override var networkImpressionAware: Boolean = banner.networkImpressionAware

    override fun destroy() {
        banner.destroy()
    }

    override fun load() {
        val loadListener = MaxBannerLoadListener(this)
        banner.setupBanner(loadListener)
    }

    override fun updateAdSpace(adSpaceId: String?) {
        XMediatorLogger.info(banner.category) { "Update ad space: $adSpaceId\n${banner.getBidDescription()}" }
        // Both the stored placement and the live banner view are updated, so the new ad space
        // applies to the current view and to any later setup. A null id is passed through
        // unchanged.
        banner.placement = adSpaceId
        banner.bannerView?.setPlacement(adSpaceId)
    }

    override var loadListener: LoadableListener?
        get() = banner.loadListener
        set(value) {
            banner.loadListener = value
        }

    override var showListener: AdapterShowListener?
        get() = banner.showListener
        set(value) {
            banner.showListener = value
        }

}

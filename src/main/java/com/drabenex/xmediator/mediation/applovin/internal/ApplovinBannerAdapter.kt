/*
 * Presents a banner container taken from BannerParams as a BannerAdapter. The listeners and
 * destroy are forwarded to the container's inner adapter. load does no loading of its own: it
 * reports success at once to whatever load listener is set, and builds the load info from the
 * container's bid result when there is one.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

internal class ApplovinBannerAdapter(params: BannerParams) : BannerAdapter {

    private val adContainer = params.banner

    /**
     * The view is read once when the object is built. Later changes to the inner adapter's view do
     * not show here, and assigning this field does not write back to the inner adapter. The same
     * holds for networkImpressionAware.
     */
    override var view: View? = adContainer.adapter.view

    override var networkImpressionAware = adContainer.adapter.networkImpressionAware

    // Listeners live on the wrapped adapter.
    override var loadListener: LoadableListener?
        get() = adContainer.adapter.loadListener
        set(value) {
            adContainer.adapter.loadListener = value
        }

    override var showListener: AdapterShowListener?
        get() = adContainer.adapter.showListener
        set(value) {
            adContainer.adapter.showListener = value
        }

    override fun load() {
        // If no listener is set, load reports nothing. If bidSuccess is null, an empty
        // AdapterLoadInfo() is sent instead of one with creative ID and network name.
        loadListener?.onLoaded(adContainer.bidSuccess?.let {
            AdapterLoadInfo(it.creativeId, it.networkName)
        } ?: AdapterLoadInfo())
    }

    override fun destroy() {
        adContainer.adapter.destroy()
    }
}

/*
 * Shows a banner that has already won a C2S bid. load reports the win to Pangle with the ad's
 * price, exposes the ad's view, signals that loading is done and then attaches an interaction
 * listener. That listener forwards clicks and dismissals to showListener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

internal class PangleBannerC2SRender : BannerAdapter {

    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    /**
     * This must be assigned before load or destroy is called. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bannerAd: PAGBannerAd

    override fun destroy() {
        bannerAd.destroy()
    }

    /**
     * view is set before onLoaded, so the load listener can already read it. The interaction
     * listener is attached only after the load is signalled.
     */
    override fun load() {
        val pullbackPrice = bannerAd.mediaExtraInfo["price"]
        bannerAd.win(if (pullbackPrice is Double) pullbackPrice else null)
        view = bannerAd.bannerView
        loadListener?.onLoaded()
        bannerAd.setAdInteractionListener(PangleBannerC2SRenderInteractionListener(this))
    }

}

/*
 * Loads a Pangle banner for one placement and size and exposes the SDK's banner view through the
 * view property. load sends one asynchronous request. On success it stores the ad and its view,
 * notifies the load listener and attaches an interaction listener that relays clicks and
 * dismissals. On error it reports RequestFailed with Pangle's code and message. destroy releases
 * the stored ad and clears the view.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangleMediationCategory

internal class PangleBannerAdapter(
    private val pangleLoadParams: PangleLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Starts false, and nothing in this class changes it.
     */
    override var networkImpressionAware: Boolean = false
    /**
     * Assigned only in onAdLoaded, so a caller that reads it before the load succeeds gets null.
     */
    override var view: View? = null

    /**
     * Kept so destroy can release the SDK ad; it stays null until the first successful load.
     */
    private var bannerAd: PAGBannerAd? = null

    override fun load() {
        XMediatorLogger.debug(Category.pangleMediationCategory) { "Banner load, size $bannerSize" }
        PAGBannerAd.loadAd(
            pangleLoadParams.placementId,
            PAGBannerRequest(PAGBannerSize(bannerSize.width, bannerSize.height)),
            object : PAGBannerAdLoadListener {
                override fun onAdLoaded(ad: PAGBannerAd) {
                    XMediatorLogger.info(Category.pangleMediationCategory) { "Banner onAdLoaded, size $bannerSize" }
                    // view and bannerAd are assigned before onLoaded, so a listener that reacts to
                    // the callback can already read view.
                    view = ad.bannerView
                    bannerAd = ad
                    loadListener?.onLoaded()

                    ad.setAdInteractionListener(object : PAGBannerAdInteractionListener {
                        override fun onAdShowed() {
                            // Only logged; showListener.onShowed is never called for banners.
                            XMediatorLogger.debug(Category.pangleMediationCategory) { "Banner onAdShowed, size $bannerSize" }
                        }

                        override fun onAdClicked() {
                            XMediatorLogger.debug(Category.pangleMediationCategory) { "Banner onAdClicked, size $bannerSize" }
                            showListener?.onClicked()
                        }

                        override fun onAdDismissed() {
                            XMediatorLogger.debug(Category.pangleMediationCategory) { "Banner onAdDismissed, size $bannerSize" }
                            showListener?.onDismissed()
                        }
                    })
                }

                override fun onError(code: Int, message: String?) {
                    XMediatorLogger.warning(Category.pangleMediationCategory) {
                        "Banner onError: code $code, message $message, size $bannerSize"
                    }
                    // Pangle's numeric code and its message, which may be null, pass through
                    // unchanged. view and bannerAd keep their previous values.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code, errorDescription = message))
                }
            })
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.pangleMediationCategory) { "Banner destroy, size $bannerSize" }
        bannerAd?.destroy()
        // view is cleared, but bannerAd keeps its reference.
        view = null
    }
}

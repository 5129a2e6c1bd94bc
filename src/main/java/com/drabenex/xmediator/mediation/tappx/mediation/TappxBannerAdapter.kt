/*
 * Wraps one Tappx banner behind the BannerAdapter contract. load builds a TappxBanner at a size
 * mapped from BannerSize, attaches the listener and requests an ad. The listener later fills view
 * and reports back through loadListener and showListener. The two classes share state both ways,
 * so view stays null until a load succeeds.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.createAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.lastUuidSegment
import com.drabenex.xmediator.mediation.tappx.utils.tag
import com.tappx.sdk.android.TappxBanner
import java.util.UUID

class TappxBannerAdapter(
    private val loadParams: TappxLoadParams,
    private val bannerSize: BannerSize,
    private val applicationContext: Context
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    /**
     * Built from a random UUID per instance so log lines from separate adapters can be told apart.
     */
    internal val logPrefix = "Banner |${UUID.randomUUID().lastUuidSegment}|"
    private val listener = TappxBannerAdapterListener(this)
    private var banner: TappxBanner? = null

    override fun destroy() {
        XMediatorLogger.info(Category.tag) { "$logPrefix destroy" }
        // Setting the field to null after destroy makes a repeated call do nothing.
        banner?.destroy()
        banner = null
    }

    override fun load() {
        XMediatorLogger.info(Category.tag) { "$logPrefix load" }

        banner = TappxBanner(applicationContext, loadParams.appKey).apply {
            setListener(listener)

            setAdSize(
                when (bannerSize) {
                    // The when must cover every BannerSize, so a new size won't compile until it
                    // is mapped here; any Adaptive size falls back to 320x50.
                    BannerSize.Phone, is BannerSize.Adaptive -> TappxBanner.AdSize.BANNER_320x50
                    BannerSize.Mrec -> TappxBanner.AdSize.BANNER_300x250
                    BannerSize.Tablet -> TappxBanner.AdSize.BANNER_728x90
                }
            )

            loadAd(loadParams.createAdRequest(applicationContext))
        }
    }
}

/*
 * Wraps a banner's content in a fixed-size, horizontally centered frame inside a viewability
 * layout, exposed through the BannerAdapter2 methods. The init block sizes that inner frame from
 * the banner size in dp. attachView swaps whatever the frame holds. destroy empties both views and
 * drops them, after which getView returns null while getAd still returns the initial layout.
 */
package com.drabenex.xmediator.core.domain.banner

import android.app.Application
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.math.roundToInt

internal class BannerContainer(
    context: Application,
    bannerSize: Banner.Size
) : BannerAdapter2 {

    val initialBannerView = BannerViewabilityLayout(context)

    private var bannerView: BannerViewabilityLayout? = initialBannerView
    private var contentLayout: FrameLayout? = FrameLayout(context)

    override fun getAd(): BannerViewabilityLayout? = initialBannerView

    init {
        bannerView?.apply {
            // With the toggle on, children of the layout cannot take focus.
            if (XMediatorToggles.isBannerBlockDescendantsFocusabilityEnabled) {
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            addView(
                contentLayout,
                FrameLayout.LayoutParams(
                    bannerSize.width.dpToPixels(context),
                    bannerSize.height.dpToPixels(context)
                ).apply { gravity = Gravity.CENTER_HORIZONTAL }
            )
        }
    }

    override fun getView(): ViewGroup? {
        return bannerView
    }

    override fun attachView(view: View) {
        // Clearing first keeps at most one ad view in the frame; after destroy both calls do
        // nothing because contentLayout is null.
        contentLayout?.removeAllViews()
        contentLayout?.addView(view)
    }

    override fun destroy() {
        contentLayout?.removeAllViews()
        bannerView?.removeAllViews()
        contentLayout = null
        bannerView = null
    }

    /**
     * Example: 320 dp at density 2.75 gives 880 px.
     */
    private fun Int.dpToPixels(context: Application): Int {
        val scale = context.resources.displayMetrics.density
        return (this * scale).roundToInt()
    }
}

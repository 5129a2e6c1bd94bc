/*
 * Test-mode banner adapter that hands load timing and failure to TestBannerBehavior. On success it
 * builds a TestNetworkBannerView, colours it with the next entry of a colour cycle shared by every
 * instance, stores it in view and reports onLoaded. Clicks flash the view and report onClicked,
 * and destroy tears down the behaviour, view and listeners.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams

internal class TestBannerAdapter(
    loadParams: TestLoadParams,
    applicationContext: Context,
    private val bannerSize: BannerSize,
) : BannerAdapter {
    private val context = applicationContext
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    override var networkImpressionAware: Boolean = false
    /**
     * Here this is the adapter, which the callbacks pass to companion helpers. After destroy sets
     * this to null, load does nothing.
     */
    private var behavior: TestBannerBehavior? =
        TestBannerBehavior(
            loadParams,
            onLoaded = { createView(this) },
            onFailedToLoad = { notifyLoadFailed(this, it) },
        )

    companion object {
        private val colors =
            listOf(
                R.color.com_weldedor_color_test_mode_1,
                R.color.com_weldedor_color_test_mode_2,
                R.color.com_weldedor_color_test_mode_3,
                R.color.com_weldedor_color_test_mode_4,
            )
        // Starts at the last index so the first nextColor call wraps to index 0. It is shared
        // across instances, so successive banners get successive colours.
        var colorN = colors.lastIndex
            private set

        // Advances to the next test color, cycling through the list.
        private fun nextColor(): Int {
            // With four colours, index 3 becomes (3 + 1) % 4 = 0, then 1, 2, 3, and so on.
            colorN = (colorN + 1) % colors.size
            return colors[colorN]
        }

        private fun createView(adapter: TestBannerAdapter) {
            // The view is built, animated and wired for clicks before it is assigned to
            // adapter.view, so it is already set when onLoaded fires below.
            adapter
                .let { TestNetworkBannerView(adapter.context, adapter.bannerSize) }
                .apply {
                    setColor(nextColor())
                    startAnimation()
                    setOnClickListener { animateClick(adapter, it) }
                }.also { adapter.view = it }
            adapter.loadListener?.onLoaded(AdapterLoadInfo(subNetwork = "sub_network_test"))
        }

        private fun notifyLoadFailed(
            adapter: TestBannerAdapter,
            it: AdapterLoadError,
        ) {
            adapter.loadListener?.onFailedToLoad(it)
        }

        private fun animateClick(adapter: TestBannerAdapter, v: View) {
            // Fades to 30% opacity over 100 ms and, with one reverse repeat, back again. The click
            // is reported at once without waiting for the animation.
            AlphaAnimation(1f, 0.3f)
                .apply {
                    duration = 100
                    repeatCount = 1
                    repeatMode = Animation.REVERSE
                }.also { v.startAnimation(it) }
            adapter.showListener?.onClicked()
        }
    }

    override fun load() {
        behavior?.load()
    }

    override fun destroy() {
        // The behaviour is destroyed first so a pending delayed load cannot call back into this
        // adapter.
        behavior?.destroy()
        behavior = null
        (view as? TestNetworkBannerView)?.stopAnimation()
        view?.setOnClickListener(null)
        view = null
        loadListener = null
        showListener = null
    }
}

/*
 * Builds a test app-open adapter from two behaviors: a banner behavior drives loading, and a
 * full-screen behavior drives showing. The banner behavior's success callback marks the adapter
 * ready and reports onLoaded, and its failure callback forwards the load error. The mediation base
 * class calls onLoad, isReady, onShowed and onDestroy. After onDestroy both behaviors are null, so
 * later load or show calls do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerBehavior

@Suppress("EmptyFunctionBlock")
internal class TestAppOpenAdapter(
    loadParams: TestLoadParams,
    applicationContext: Context,
    adType: AdType,
) : AppOpenAdapter() {
    var ready = false
    private var bannerBehavior: TestBannerBehavior? = TestBannerBehavior(
        loadParams,
        {
            ready = true
            loadListener?.onLoaded(AdapterLoadInfo(subNetwork = "sub_network_test"))
        },
        { error: AdapterLoadError -> loadListener?.onFailedToLoad(error) },
    )
    /**
     * The show listener is passed as a lambda, so the behavior reads whichever listener the base
     * class holds when it calls it, not the one present at construction.
     */
    private var fullScreenBehavior: TestFullScreenBehavior? = TestFullScreenBehavior(
        loadParams,
        applicationContext,
        { showListener },
        // App open ads have no reward listener
        { null },
        adType,
    )

    override fun onDestroy() {
        bannerBehavior?.destroy()
        bannerBehavior = null

        fullScreenBehavior?.destroy()
        fullScreenBehavior = null
    }

    override fun isReady(): Boolean = ready

    override fun onLoad() {
        bannerBehavior?.load()
    }

    override fun onShowed(activity: Activity) {
        fullScreenBehavior?.show()
    }
}

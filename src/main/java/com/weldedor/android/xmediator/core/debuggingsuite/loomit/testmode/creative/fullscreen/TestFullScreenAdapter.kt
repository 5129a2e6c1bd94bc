/*
 * Builds a rewarded test adapter wired the same way as the app-open one. The banner behavior's
 * load callbacks either set ready and report onLoaded or forward the load error. The full-screen
 * behavior shows the ad and is given both the show and the reward listener. After onDestroy both
 * behaviors are null, so onLoad and onShowed become no-ops while isReady keeps its last value.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerBehavior

internal class TestFullScreenAdapter(
    loadParams: TestLoadParams,
    applicationContext: Context,
    adType: AdType,
) : RewardedAdapter() {
    var ready = false
    private var bannerBehavior: TestBannerBehavior? = TestBannerBehavior(
        loadParams,
        {
            ready = true
            loadListener?.onLoaded(AdapterLoadInfo(subNetwork = "sub_network_test"))
        },
        { error: AdapterLoadError -> loadListener?.onFailedToLoad(error) },
    )
    private var fullScreenBehavior: TestFullScreenBehavior? = TestFullScreenBehavior(
        loadParams,
        applicationContext,
        { showListener },
        { rewardListener },
        adType,
    )

    /**
     * Re-declared as public so code outside the class hierarchy can assign the listener; the value
     * is still stored in the superclass.
     */
    public override var showListener: AdapterShowListener?
        get() = super.showListener
        set(value) {
            super.showListener = value
        }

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

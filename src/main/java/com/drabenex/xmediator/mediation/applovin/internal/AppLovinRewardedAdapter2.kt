/*
 * Exposes a MAX rewarded ad held by a MaxRewardedWrapper through the RewardedAdapter interface.
 * Listeners, readiness checks, showing and destruction are passed straight to the wrapped adapter,
 * so listeners set here are stored only there. onLoad does not request an ad; it reports whatever
 * readiness the wrapped adapter already has.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class AppLovinRewardedAdapter2(
    params: MaxRewardedWrapper
) : RewardedAdapter() {
    private val state = params

    override var rewardListener: RewardListener?
        get() = state.adapter.rewardListener
        set(value) { state.adapter.rewardListener = value }

    override var showListener: AdapterShowListener?
        get() = state.adapter.showListener
        set(value) { state.adapter.showListener = value }

    override fun isReady(): Boolean = state.adapter.isReady()

    override fun onDestroy() {
        state.adapter.destroy()
    }

    override fun onLoad() {
        if (isReady()) {
            // A ready ad is reported with the creative id and network name from the bid result
            // when one exists, and otherwise with an empty AdapterLoadInfo.
            loadListener?.onLoaded(state.bidSuccess?.let {
                AdapterLoadInfo(creativeId = it.creativeId, subNetwork = it.networkName)
            } ?: AdapterLoadInfo())
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }
    }

    override fun onShowed(activity: Activity) {
        state.adapter.show(activity)
    }
}

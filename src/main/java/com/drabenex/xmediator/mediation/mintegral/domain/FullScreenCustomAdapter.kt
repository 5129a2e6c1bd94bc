/*
 * In both implementations, isReady is false and show does nothing until load has built a handler.
 * The setters accept null, and the interstitial ignores the reward listener.
 */
package com.drabenex.xmediator.mediation.mintegral.domain

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams

/**
 * One Mintegral full-screen handler (bidding or not) behind the interstitial and rewarded adapters.
 */
internal interface FullScreenCustomAdapter {
    fun load(activity: Activity, loadParams: MintegralLoadParams)

    fun isReady(): Boolean

    fun setLoadListener(listener: LoadableListener?)

    fun setShowListener(listener: AdapterShowListener?)

    fun setRewardListener(listener: RewardListener?)

    fun show()

    fun destroy()
}

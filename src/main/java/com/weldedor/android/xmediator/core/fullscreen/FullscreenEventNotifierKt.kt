/*
 * Adds a reward event to rewarded-ad notifiers and dispatches it to each listener through the
 * shared executor.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.weldedor.android.xmediator.core.api.RewardedAds

internal fun FullscreenEventNotifier<RewardedAds.Listener>.onEarnedReward(placementId: String) {
    runOnMainThread {
        listeners.forEach { listener ->
            listener.onEarnedReward(placementId)
        }
    }
}

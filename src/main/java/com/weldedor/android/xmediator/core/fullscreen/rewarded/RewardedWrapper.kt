/*
 * Adapts the SDK rewarded ad to the shared FullscreenWrapper contract, wired in the same way as
 * the interstitial wrapper. Building it attaches an event listener linked to the placement id and
 * notifier, and an expiration listener linked only to the auto-loading listener. The remaining
 * members hand each call straight to the ad.
 */
package com.weldedor.android.xmediator.core.fullscreen.rewarded

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapper

internal class RewardedWrapper(
    placementId: String,
    autoLoadingFullscreenListener: AutoLoadingFullscreenListener,
    eventNotifier: FullscreenEventNotifier<RewardedAds.Listener>,
    override val ad: Rewarded,
) : FullscreenWrapper<Rewarded> {
    init {
        // Both listeners are set during construction, so callbacks are attached before the first
        // load.
        ad.listener = RewardedListener(
            autoLoadingFullscreenWrapperListener = autoLoadingFullscreenListener,
            eventNotifier = eventNotifier,
            placementId = placementId,
        )
        ad.expirationListener = RewardedExpirationListener(
            autoLoadingFullscreenWrapperListener = autoLoadingFullscreenListener,
        )
    }

    override fun isReady(): Boolean = ad.isReady()

    override fun load() = ad.load()

    override fun show(
        activity: Activity,
        adSpace: String?,
    ) {
        // A non-null ad space is forwarded to show; a null one selects the show that takes only
        // the activity.
        adSpace?.let { ad.show(activity, it) } ?: ad.show(activity)
    }

    override fun destroy() {
        ad.destroy()
    }
}

/*
 * Adapts the SDK interstitial to the shared FullscreenWrapper contract, and wires its callbacks
 * when the wrapper is created. Unlike the app-open wrapper, it attaches two listeners: one for ad
 * events and one for expiry. Both receive the same auto-loading listener. Readiness, loading,
 * showing and destroying are handed straight to the ad.
 */
package com.weldedor.android.xmediator.core.fullscreen.interstitial

import android.app.Activity
import com.drabenex.xmediator.core.api.Interstitial
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapper

internal class InterstitialWrapper(
    placementId: String,
    autoLoadingFullscreenListener: AutoLoadingFullscreenListener,
    eventNotifier: FullscreenEventNotifier<InterstitialAds.Listener>,
    override val ad: Interstitial,
) : FullscreenWrapper<Interstitial> {
    init {
        ad.listener = InterstitialListener(
            autoLoadingFullscreenWrapperListener = autoLoadingFullscreenListener,
            eventNotifier = eventNotifier,
            placementId = placementId,
        )
        // The expiration listener gets only the auto-loading listener, not the event notifier or
        // the placement id.
        ad.expirationListener = InterstitialExpirationListener(
            autoLoadingFullscreenWrapperListener = autoLoadingFullscreenListener,
        )
    }

    override fun isReady(): Boolean = ad.isReady()

    override fun load() = ad.load()

    override fun show(
        activity: Activity,
        adSpace: String?,
    ) {
        // A null ad space uses the show that takes only the activity; otherwise the space name is
        // passed through.
        adSpace?.let { ad.show(activity, it) } ?: ad.show(activity)
    }

    override fun destroy() {
        ad.destroy()
    }
}

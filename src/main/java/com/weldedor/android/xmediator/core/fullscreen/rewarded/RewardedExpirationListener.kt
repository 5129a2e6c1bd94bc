package com.weldedor.android.xmediator.core.fullscreen.rewarded

import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener

/**
 * An expired ad is reported only to the auto-loading ad, which loads a new one.
 */
internal class RewardedExpirationListener(
    private val autoLoadingFullscreenWrapperListener: AutoLoadingFullscreenListener,
) : ExpirationListener {
    override fun onExpired() {
        autoLoadingFullscreenWrapperListener.onExpired()
    }
}

package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.utils.XMediatorToggles

class LoadableWaterfallResult(
    override val loadable: Loadable,
    private val loadResult: InternalLoadResult,
) : LoadableResult {

    override val result: InternalLoadResult
        get() = loadResult

    /**
     * No separate fallback exists, so the fallback is the loaded ad itself.
     */
    override val fallbackLoadable: Loadable
        get() = loadable

    override fun setFullScreenListener(expirationListener: ExpirationHandler?) {
        // With the toggle off, or for a loadable that isn't Expirable, the listener is dropped.
        // Passing null clears any listener already set.
        if (XMediatorToggles.isAdReportedExpirationEnabled) {
            (loadable as? Expirable)?.expirationListener = expirationListener
        }
    }
}

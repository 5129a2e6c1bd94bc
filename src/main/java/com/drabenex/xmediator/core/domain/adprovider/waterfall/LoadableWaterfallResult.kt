/*
 * Wraps a loaded ad and its load result as a LoadableResult. It returns the same loadable as both
 * the primary and the fallback, and forwards a fullscreen expiration handler to the ad only when
 * the ad can expire.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.utils.XMediatorToggles

class LoadableWaterfallResult(
    private val loadable: Loadable,
    private val loadResult: InternalLoadResult,
) : LoadableResult {

    override fun getLoadable(): Loadable = loadable

    override fun getResult(): InternalLoadResult = loadResult

    override fun getFallbackLoadable(): Loadable = loadable

    override fun setFullScreenListener(expirationListener: FullscreenAd2.ExpirationHandler?) {
        // The handler is dropped without error when the toggle is off or the loadable is not
        // Expirable. Otherwise it is assigned as given, including null.
        if (XMediatorToggles.isAdReportedExpirationEnabled) {
            (loadable as? Expirable)?.expirationListener = expirationListener
        }
    }
}

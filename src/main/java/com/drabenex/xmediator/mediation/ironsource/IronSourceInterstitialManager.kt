/*
 * Receives every IronSource demand-only interstitial callback and forwards it to the adapter
 * registered for the callback's instance id. Each handler looks up the weakly held listener, casts
 * it to the interstitial adapter's inner Listener and uses its adapter property to reach that
 * adapter's load or show listener. When no live listener is registered for the id, the callback
 * does nothing.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

object IronSourceInterstitialManager : IronSourceManager<InterstitialAdapterListener>(), ISDemandOnlyInterstitialListener {

    /**
     * Click, close and open map to onClicked, onDismissed and onShowed on the show listener
     * respectively.
     */
    override fun onInterstitialAdClicked(instanceId: String) {
        (getListener(instanceId) as IronSourceInterstitialAdapter.Listener?)?.apply {
            adapter.showListener?.onClicked()
        }
    }

    override fun onInterstitialAdClosed(instanceId: String) {
        (getListener(instanceId) as IronSourceInterstitialAdapter.Listener?)?.apply {
            adapter.showListener?.onDismissed()
        }
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        (getListener(instanceId) as IronSourceInterstitialAdapter.Listener?)?.apply {
            XMediatorLogger.info(Category.loggerCategory) {
                "Interstitial load failed ($adapter): $error"
            }
            // The SDK's error code and message are both carried into the load error, after an
            // info-level log.
            adapter.loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.errorCode,
                    errorDescription = error.errorMessage
                )
            )
        }
    }

    override fun onInterstitialAdOpened(instanceId: String) {
        (getListener(instanceId) as IronSourceInterstitialAdapter.Listener?)?.apply {
            adapter.showListener?.onShowed()
        }
    }

    /**
     * Ready is reported as loaded with a default AdapterLoadInfo; nothing from the SDK is put into
     * it.
     */
    override fun onInterstitialAdReady(instanceId: String) {
        (getListener(instanceId) as IronSourceInterstitialAdapter.Listener?)?.apply {
            adapter.loadListener?.onLoaded(AdapterLoadInfo())
        }
    }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
        (getListener(instanceId) as IronSourceInterstitialAdapter.Listener?)?.apply {
            XMediatorLogger.warning(Category.loggerCategory) {
                "Interstitial show failed ($adapter): $error"
            }
            // Only the error code reaches the show error; the message appears only in the warning
            // log above.
            adapter.showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adapterCode = error.errorCode)
            )
        }
    }
}

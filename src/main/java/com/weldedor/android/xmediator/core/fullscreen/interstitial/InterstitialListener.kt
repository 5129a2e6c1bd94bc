package com.weldedor.android.xmediator.core.fullscreen.interstitial

import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * The core ad's callbacks for one placement: each goes to the facade's listeners under the
 * placement id, and the load and show outcomes to the auto-loading ad. A failed load reaches the
 * facade's listeners as onLoaded with its result, as the facade's listener contract says.
 */
internal class InterstitialListener(
    private val autoLoadingFullscreenWrapperListener: AutoLoadingFullscreenListener,
    private val eventNotifier: FullscreenEventNotifier<InterstitialAds.Listener>,
    private val placementId: String,
) : Interstitial.Listener {
    override fun onLoaded(loadResult: LoadResult) {
        eventNotifier.onLoaded(placementId, loadResult)
        autoLoadingFullscreenWrapperListener.onLoaded(loadResult)
    }

    override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
        loadResult?.let { eventNotifier.onLoaded(placementId, it) }
        autoLoadingFullscreenWrapperListener.onFailedToLoad()
    }

    override fun onShowed() {
        eventNotifier.onShowed(placementId)
    }

    override fun onImpression(impressionData: ImpressionData) {
        eventNotifier.onImpression(placementId, impressionData)
    }

    override fun onClicked() {
        eventNotifier.onClicked(placementId)
    }

    override fun onDismissed() {
        eventNotifier.onDismissed(placementId)
        autoLoadingFullscreenWrapperListener.onDismissed()
    }

    override fun onFailedToShow(showError: ShowError) {
        eventNotifier.onFailedToShow(placementId, showError)
        autoLoadingFullscreenWrapperListener.onFailedToShow(showError)
    }
}

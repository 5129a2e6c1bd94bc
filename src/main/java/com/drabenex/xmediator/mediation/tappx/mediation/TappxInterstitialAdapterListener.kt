/*
 * Maps Tappx interstitial callbacks onto the owning adapter's loadListener and showListener and
 * logs each one with the adapter's logPrefix; any listener left null drops its event.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.utils.tag
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener

internal class TappxInterstitialAdapterListener(private val adapter: TappxInterstitialAdapter) :
    TappxInterstitialListener {

    override fun onInterstitialClicked(interstitial: TappxInterstitial) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onInterstitialClicked" }

        adapter.showListener?.onClicked()
    }

    /**
     * Dismissal maps to onDismissed; this listener never calls rewardListener, so an interstitial
     * grants no reward.
     */
    override fun onInterstitialDismissed(interstitial: TappxInterstitial) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onInterstitialDismissed" }

        adapter.showListener?.onDismissed()
    }

    override fun onInterstitialLoadFailed(
        interstitial: TappxInterstitial,
        error: TappxAdError
    ) {
        // Unlike the other callbacks, this one logs at warning level. It reports a null code and
        // only the error name, while the banner path also passes the ordinal.
        XMediatorLogger.warning(Category.tag) { "${adapter.logPrefix} onInterstitialLoadFailed: $error" }
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, error.name))
    }

    override fun onInterstitialLoaded(interstitial: TappxInterstitial) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onInterstitialLoaded" }

        adapter.loadListener?.onLoaded()
    }

    /**
     * onShowed goes out only when Tappx reports the ad on screen, not when show was called.
     */
    override fun onInterstitialShown(interstitial: TappxInterstitial) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onInterstitialShown" }

        adapter.showListener?.onShowed()
    }

}

/*
 * Forwards Ogury interstitial callbacks to the listeners held by its adapter, reading them when
 * each callback fires. The listener keeps its own loaded flag: onAdLoaded sets it, and onAdError
 * reads it to choose between the load and the show listener. Impressions are reported as onShowed.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerTag
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialListener

/**
 * Forwards the Ogury interstitial events to the adapter's listeners; an error before the ad
 * loaded is a load failure, after it a show failure.
 */
internal class InterstitialListener(private val adapter: OguryInterstitialAdapter) : OguryInterstitialListener {
    /**
     * Starts false and is never cleared in this class, so once the ad has loaded, every later
     * error goes to the show listener.
     */
    private var loaded = false

    override fun onAdLoaded(ad: OguryInterstitialAd) {
        loaded = true
        adapter.loadListener?.onLoaded()
    }

    override fun onAdClicked(ad: OguryInterstitialAd) {
        adapter.showListener?.onClicked()
    }

    override fun onAdClosed(ad: OguryInterstitialAd) {
        adapter.showListener?.onDismissed()
    }

    override fun onAdImpression(ad: OguryInterstitialAd) {
        adapter.showListener?.onShowed()
    }

    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) {
        if (!loaded) {
            // For example, an error with no prior onAdLoaded logs at info and fails the load with
            // the Ogury code and message.
            XMediatorLogger.info(Category.loggerTag) { "Interstitial - load onAdError: ${error.code} - ${error.message}" }
            adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code, errorDescription = error.message))
        } else {
            XMediatorLogger.warning(Category.loggerTag) { "Interstitial - show onAdError: ${error.code} - ${error.message}" }
            adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, errorDescription = error.message))
        }
    }
}

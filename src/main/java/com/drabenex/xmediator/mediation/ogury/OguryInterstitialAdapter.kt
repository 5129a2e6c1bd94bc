/*
 * Wraps an Ogury interstitial in the mediation InterstitialAdapter lifecycle. onLoad creates a new
 * ad, attaches the shared listener and starts loading. isReady reports the ad's loaded state,
 * onShowed shows the ad, and onDestroy detaches the listener and drops the ad. Before onLoad, or
 * after onDestroy, the ad is null, so isReady returns false and onShowed does nothing.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerTag
import com.ogury.ad.OguryInterstitialListener
import com.ogury.ad.OguryInterstitialAd

internal class OguryInterstitialAdapter(
    private val loadParams: OguryLoadParams,
    applicationContext: Application
) : InterstitialAdapter() {

    private val context: Context = applicationContext
    /**
     * One listener bound to this adapter is reused for every ad that onLoad creates.
     */
    private val interstitialListener: OguryInterstitialListener = InterstitialListener(this)

    private var interstitialAd: OguryInterstitialAd? = null

    override fun isReady(): Boolean = interstitialAd?.isLoaded ?: false

    override fun onDestroy() {
        // The listener is detached before the reference is dropped, so the ad no longer holds this
        // adapter's listener.
        interstitialAd?.setListener(null)
        interstitialAd = null
    }

    override fun onShowed(activity: Activity) {
        interstitialAd?.show()
    }

    override fun onLoad() {
        val adUnitId = loadParams.adunitId
        // In test mode a suffix is added to the id, so adunit "abc" is loaded as "abc_test".
        val unitId = if (loadParams.test) "${adUnitId}_test" else adUnitId
        XMediatorLogger.debug(Category.loggerTag()) { "Loading OguryInterstitialAd: $unitId" }

        val ad = OguryInterstitialAd(context, unitId).also { nonNullInterstitialAd ->
            nonNullInterstitialAd.setListener(interstitialListener)
        }
        // The field is set before load() so that isReady and onDestroy can reach the ad while it
        // is still loading.
        interstitialAd = ad
        ad.load()
    }
}

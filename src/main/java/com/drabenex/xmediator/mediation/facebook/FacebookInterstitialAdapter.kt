/*
 * Adapts a Facebook Audience Network InterstitialAd to the InterstitialAdapter base class. onLoad
 * creates the ad and attaches a fresh listener that forwards SDK callbacks to loadListener or
 * showListener. isReady reports whether that ad can be shown, and onShowed asks the SDK to display
 * it. onLoad must run before onDestroy, isReady or onShowed, because each of those reads the
 * lateinit ad.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.Facebook
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

internal class FacebookInterstitialAdapter(
    private val applicationContext: Application,
    private val params: FacebookLoadParams,
) : InterstitialAdapter() {

    /**
     * Assigned only in onLoad; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var interstitialAd: InterstitialAd

    override fun onDestroy() {
        XMediatorLogger.debug(Category.Facebook) { "$this: destroy" }
        interstitialAd.destroy()
    }

    /**
     * Each call replaces the previous ad object. Unlike the banner, the payload is given only
     * through withBid, and only when it is non-null.
     */
    override fun onLoad() {
        XMediatorLogger.debug(Category.Facebook) { "$this: load" }
        interstitialAd = InterstitialAd(applicationContext, params.placementId)
        XMediatorLogger.debug(Category.Facebook) { "$this: InterstitialAd created, payload: ${params.payload}" }
        interstitialAd
            .buildLoadAdConfig()
            .withAdListener(createListener())
            .apply { params.payload?.let { withBid(it) } }
            .build()
            .let(interstitialAd::loadAd)

    }

    /**
     * The ad must have finished loading and must not have been invalidated by the SDK since then;
     * an invalidated ad reports false even though it loaded.
     */
    override fun isReady(): Boolean = interstitialAd.isAdLoaded && !interstitialAd.isAdInvalidated

    /**
     * A new listener is built for every load, so callbacks are tied to the ad created by that
     * load.
     */
    private fun createListener() = object : InterstitialAdListener {

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { "${this@FacebookInterstitialAdapter}: onAdLoaded" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onError(ad: Ad, adError: AdError) {
            XMediatorLogger.info(Category.Facebook) {
                "${this@FacebookInterstitialAdapter}: onError ${adError.errorCode} ${adError.errorMessage}"
            }
            when {
                // An error counts as a load failure only when no show listener has been assigned
                // yet and a load listener exists. For example, an error before show wiring reaches
                // onFailedToLoad, while one after showListener is set reaches onFailedToShow. If
                // both listeners are null, the else branch runs and the error is dropped.
                showListener == null && loadListener != null -> {
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
                }
                else -> {
                    showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode.toInt()))
                }
            }
        }

        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { "${this@FacebookInterstitialAdapter}: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onInterstitialDisplayed(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { "${this@FacebookInterstitialAdapter}: onInterstitialDisplayed" }
            showListener?.onShowed()
        }

        override fun onInterstitialDismissed(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { "${this@FacebookInterstitialAdapter}: onInterstitialDismissed" }
            showListener?.onDismissed()
        }

        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { "${this@FacebookInterstitialAdapter}: onLoggingImpression" }
            showListener?.onNetworkImpression()
        }
    }

    /**
     * InterstitialAd.show returns whether the SDK accepted the request. A successful display is
     * reported later by onInterstitialDisplayed, not here.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.Facebook) { "$this: show" }
        val shown = interstitialAd.show()
        if (!shown) {
            XMediatorLogger.info(Category.Facebook) { "$this: show failed" }
            // A refused show has no SDK error code, so the failure is reported with a null code
            // and the fixed reason "fail_to_show".
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(null, "fail_to_show"))
        }
    }

}

/*
 * Adapts a BidMachine InterstitialAd to the InterstitialAdapter base class, which supplies the
 * loadListener and showListener that this code reports to. onLoad() creates the ad from the
 * application context, attaches the listener and loads the prebuilt InterstitialRequest. After
 * that, isReady() depends on the SDK's canShow(), and onShowed() asks the SDK to show the ad. SDK
 * callbacks become mediation events: load success or RequestFailed, impression as onShowed
 * followed by onNetworkImpression, expiry and show errors as ShowFailed, and closing as
 * onDismissed.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

internal class StackInterstitialAdapter(
    private val interstitialRequest: InterstitialRequest,
    applicationContext: Application,
) : InterstitialAdapter() {

    private val context: Context = applicationContext
    private var interstitialAd: InterstitialAd? = null

    override fun isReady(): Boolean {
        // False before onLoad() has created the ad, and afterwards whatever the SDK's canShow()
        // reports.
        return interstitialAd?.canShow() ?: false
    }

    override fun onDestroy() {
        interstitialRequest.destroy()
        // The request is released first; the ad is released only if onLoad() created one.
        interstitialAd?.destroy()
    }

    override fun onLoad() {
        val ad = InterstitialAd(context)
        interstitialAd = ad
        ad.setListener(listener)
        ad.load(interstitialRequest)
    }

    override fun onShowed(activity: Activity) {
        // The activity argument is not passed on; if no ad was created this does nothing and
        // reports no failure.
        interstitialAd?.show()
    }

    private val listener = object : InterstitialListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdLoaded" }
            // The creative id is read from the request's auction result and is null when that is
            // absent.
            loadListener?.onLoaded(interstitialRequest.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(ad: InterstitialAd, e: BMError) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdLoadFailed: ${e.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = e.code,
                    errorDescription = e.message,
                )
            )
        }

        override fun onAdShowFailed(ad: InterstitialAd, e: BMError) {
            XMediatorLogger
                .error(Category.loggerCategory) { "onAdShowFailed: ${e.message}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = e.code,
                    errorDescription = e.message,
                )
            )
        }

        override fun onAdImpression(ad: InterstitialAd) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdImpression" }
            // One SDK impression produces both events, in this order.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(ad: InterstitialAd) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdExpired(ad: InterstitialAd) {
            XMediatorLogger
                .warning(Category.loggerCategory) { "${this@StackInterstitialAdapter.javaClass.simpleName}: onAdExpired" }
            // Expiry becomes a show failure with a fixed description and no adapter code.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(errorDescription = "expired")
            )
        }

        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdClosed" }
            // Every close maps to onDismissed; the finished flag is not forwarded.
            showListener?.onDismissed()
        }
    }

}

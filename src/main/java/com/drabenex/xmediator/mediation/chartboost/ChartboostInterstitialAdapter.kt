/*
 * Adapts a Chartboost Interstitial to the core InterstitialAdapter base class by implementing its
 * onLoad, isReady, onShowed and onDestroy hooks. onLoad creates a fresh Interstitial and starts
 * caching it. The result comes back through interstitialCallback, which forwards load success or
 * failure to loadListener, and show, click, dismiss and impression events to showListener.
 * Readiness is taken from the SDK's own isCached state rather than tracked in this class.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Activity
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory

internal class ChartboostInterstitialAdapter(
    private val loadParams: ChartboostLoadParams,
) : InterstitialAdapter() {

    /**
     * Replaced on every onLoad and set to null by onDestroy. Every use is null-safe, so isReady
     * returns false and onShowed does nothing before a load or after a destroy.
     */
    private var interstitial: Interstitial? = null

    /**
     * A null interstitial and an uncached one both give false.
     */
    override fun isReady() = interstitial?.isCached() == true

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "show" }
        interstitial
            ?.let {
                // Show is requested only when the SDK reports a cached ad; otherwise the call
                // returns without notifying showListener.
                if (it.isCached()) it.show()
            }
    }

    override fun onDestroy() {
        // Only the reference is dropped; no SDK call is made here.
        interstitial = null
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "load" }
        // A new Interstitial is built on each load, so reloading replaces the previous instance.
        // The location and the mediation value from loadParams are handed to the SDK.
        val self = Interstitial(
            loadParams.adLocation,
            interstitialCallback,
            loadParams.mediation,
        ).also { interstitial = it }
        // cache starts the request, and its outcome arrives later in onAdLoaded.
        self.cache()
    }

    private val interstitialCallback = object : InterstitialCallback {
        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            // A null error means caching succeeded; otherwise the name of the error code becomes
            // the RequestFailed errorName.
            if (error == null) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
                loadListener?.onLoaded()
            } else {
                XMediatorLogger.warning(Category.loggerCategory) { "onAdLoaded error: $error" }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(errorName = error.code.name),
                )
            }
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
            // Not handled.
        }

        // A null error counts as a successful display; a failure is logged and reported with the
        // name of the error code.
        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            if (error == null) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdShown" }
                showListener?.onShowed()
            } else {
                XMediatorLogger.warning(Category.loggerCategory) { "onAdShown error: $error" }
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(errorName = error.code.name),
                )
            }
        }

        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
            // The click is logged either way, but only an error-free click is forwarded.
            if (error == null) showListener?.onClicked()
        }

        override fun onAdDismiss(event: DismissEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDismiss" }
            // The dismiss is forwarded unconditionally, since the event carries no error.
            showListener?.onDismissed()
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onImpressionRecorded" }
            showListener?.onNetworkImpression()
        }
    }
}

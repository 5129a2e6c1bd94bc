/*
 * Wraps a Chartboost Banner so the mediation core can load and display it through the
 * BannerAdapter contract. load picks a Chartboost size from the requested BannerSize, builds the
 * Banner, publishes it as view and starts caching. The result arrives later in bannerCallback,
 * which reports success to loadListener and then shows the banner at once. Show, click and
 * impression callbacks go to showListener, and destroy detaches the banner and clears view.
 * Listeners are read only when each callback fires, so a listener assigned after an event has
 * fired does not hear that event.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Application
import android.content.Context
import android.view.View
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory

internal class ChartboostBannerAdapter(
    applicationContext: Application,
    private val params: ChartboostLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    /**
     * Set to the Banner itself in load, so the host can place the banner in its layout before
     * caching has finished; cleared again in destroy.
     */
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * True here because Chartboost's own impression event is forwarded to
     * showListener.onNetworkImpression in onImpressionRecorded.
     */
    override var networkImpressionAware = true

    private val context: Context = applicationContext
    private var banner: Banner? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
        // Only the Banner is detached; the banner field keeps its reference and no listener is
        // notified.
        banner?.detach()
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "load" }

        val adLocation = params.adLocation

        // Phone and Adaptive both map to STANDARD, so an adaptive request gets the fixed standard
        // size; Mrec maps to MEDIUM and Tablet to LEADERBOARD. The when has no else branch, so a
        // new BannerSize subtype will not compile here until it is mapped.
        val size = when (bannerSize) {
            is BannerSize.Phone,
            is BannerSize.Adaptive,
            -> Banner.BannerSize.STANDARD
            is BannerSize.Mrec,
            -> Banner.BannerSize.MEDIUM
            is BannerSize.Tablet,
            -> Banner.BannerSize.LEADERBOARD
        }
        // bannerCallback is declared below load, but it is a property initialized during
        // construction, so it is already set when load runs.
        val self = Banner(
            context,
            adLocation,
            size,
            bannerCallback,
            params.mediation,
        ).also { banner = it }

        view = self
        // cache only starts the request; its outcome is reported through onAdLoaded rather than
        // returned here.
        self.cache()
    }

    private val bannerCallback = object : BannerCallback {
        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            // A null error means caching succeeded. onLoaded is sent before show is requested, so
            // the banner starts displaying right after it loads, with no separate show step.
            if (error == null) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
                loadListener?.onLoaded()
                banner?.show()
            } else {
                XMediatorLogger.warning(Category.loggerCategory) { "onAdLoaded error: $error" }
                // The name of the Chartboost error code is passed on as errorName.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(errorName = error.code.name),
                )
            }
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
            // Not handled.
        }

        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            if (error == null) {
                // A show failure goes to onFailedToShow instead, carrying the error code's name.
                showListener?.onShowed()
            } else {
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(errorName = error.code.name),
                )
                XMediatorLogger.warning(Category.loggerCategory) { "onAdShown error: $error" }
            }
        }

        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
            // The click is logged even when it failed, but only a click without an error reaches
            // showListener.
            if (error == null) showListener?.onClicked()
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onImpressionRecorded" }
            showListener?.onNetworkImpression()
        }
    }
}

/*
 * Adapts an AppLovin MAX app-open ad to the mediation's Loadable, Showable and ShowableFromAdSpace
 * contracts. The creator assigns appOpenAd and loadableWrapper after construction; until then
 * load, show and isReady do nothing or report false. MAX callbacks arrive on the inner
 * AppOpenAdListener, which logs each one. Show-side events (display, click, hide, display failure,
 * revenue) go to this adapter's showListener. Load results go to the loadListener of the adapter
 * held by loadableWrapper.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppOpenAdapter2(
    val adUnitId: String,
    val category: Category,
    private val localExtraParams: Map<String, Any?>,
    val debugEnabled: Boolean,
    val loadExtraParams: Map<String, String?>,
) : Showable, Loadable, ShowableFromAdSpace {

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null

    // Assigned by the code that creates this adapter
    var appOpenAd: MaxAppOpenAd? = null
    /**
     * Load results are routed through this wrapper's adapter, not through loadListener above, so a
     * null wrapper silently drops onLoaded and onFailedToLoad.
     */
    var loadableWrapper: MaxAppOpenAdapter.AppOpenLoadListener? = null

    /**
     * Only drops the references and does not call into the MAX ad. Afterwards isReady returns
     * false, load and show are no-ops, and pending load callbacks find no wrapper.
     */
    override fun destroy() {
        loadableWrapper = null
        appOpenAd = null
    }

    /**
     * Reports false when no MAX ad has been assigned, so a destroyed adapter never looks ready.
     */
    override fun isReady(): Boolean = appOpenAd?.isReady ?: false

    override fun load() {
        // Local extras are copied onto the MAX ad on every load, before loadAd, so the request
        // that follows carries them.
        localExtraParams.forEach { (key, value) -> appOpenAd?.setLocalExtraParameter(key, value) }

        appOpenAd?.loadAd()
    }

    /**
     * The activity argument is unused because the MAX app-open ad presents itself.
     */
    override fun show(activity: Activity) {
        appOpenAd?.showAd()
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        // adSpace is passed to MAX's showAd as the placement string, so impressions shown from an
        // ad space are tagged with it.
        appOpenAd?.showAd(adSpace)
    }

    fun getBidDescription() = "bid id:  $adUnitId ad type: App Open"

    /**
     * One instance handles both ad events and revenue events for the MAX ad. Every message it logs
     * ends with getBidDescription, so log lines can be matched to the ad unit.
     */
    inner class AppOpenAdListener : MaxAdListener, MaxAdRevenueListener {
        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { onClicked() }
            showListener?.onClicked()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { onFailedToShow(error) }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(error.code, error.message)
            )
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(category) { onShowed() }
            showListener?.onShowed()
        }

        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(category) { onHidden() }
            showListener?.onDismissed()
        }

        override fun onAdLoadFailed(ad: String, error: MaxError) {
            XMediatorLogger.info(category) { onFailedToLoad(error) }
            // A second log line under the shared MAX category also carries the mediated network's
            // own error message, which the first line leaves out.
            XMediatorLogger.info(Category.maxWCategory) {
                adLoadParams(
                    message = "${error.message}\n${error.mediatedNetworkErrorMessage}\n " +
                        "Code: ${error.code}"
                )
            }
            // The MAX error code, message and mediated-network message are passed through
            // unchanged inside RequestFailed.
            loadableWrapper?.let {
                it.adapter.loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        error.code,
                        error.message,
                        error.mediatedNetworkErrorMessage
                    )
                )
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(category) { onLoaded() }
            XMediatorLogger.info(Category.maxWCategory) { adLogger(ad) }
            loadableWrapper?.let {
                // The loaded ad's creative id and network name are forwarded, and extras always
                // holds exactly one entry, "reported_ecpm", taken from the ad's toRevenue value.
                it.adapter.loadListener?.onLoaded(
                    AdapterLoadInfo(
                        creativeId = ad.creativeId,
                        subNetwork = ad.networkName,
                        extras = ad.toRevenue().let { revenue -> mapOf("reported_ecpm" to revenue) }
                    )
                )
            }
        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { onRevenuePaid(ad) }
            // Paid revenue is turned into an impression report for showListener. onAdDisplayed
            // separately reports only that the ad was shown.
            showListener?.onNetworkImpression(ad.toImpressionInfo())
        }

        private fun adLoadParams(message: String) = "AdLoadParams(message='$message')"

        private fun adLogger(ad: MaxAd) = "AdLogger(maxAd=Ad(creativeID=${ad.creativeId}, format=${ad.format.displayName}, " +
            "adUnit='${ad.adUnitId}') revenue=${ad.revenue}, revenuePrecision='${ad.revenuePrecision}')"

        private fun onClicked() = "onAdClicked()\n${getBidDescription()}"

        private fun onFailedToLoad(error: MaxError) =
            "failedToLoad(code=${error.code}, adEntityIdentifier='${error.message}')\n" +
                "${getBidDescription()}"

        private fun onFailedToShow(error: MaxError) =
            "showFailed(code=${error.code}, message='${error.message}')\n${getBidDescription()}"

        private fun onLoaded() = "loaded\n${getBidDescription()}"

        private fun onRevenuePaid(ad: MaxAd) =
            "onAdRevenuePaid(revenue=${ad.revenue})\n${getBidDescription()}"

        private fun onHidden() = "onAdHidden()\n${getBidDescription()}"

        private fun onShowed() = "onAdDisplayed()\n${getBidDescription()}"
    }
}

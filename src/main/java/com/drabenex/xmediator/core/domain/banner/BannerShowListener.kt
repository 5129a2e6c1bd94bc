/*
 * Relays a banner adapter's show events to the banner's listener and the ad's notifiers. Showed
 * and dismissed events are logged and forwarded. Clicks are also tracked through adNotifier, and
 * show failures are ignored. XMediatorToggles.bannerNetworkMissingImpression picks how network
 * impressions are handled. With it on, the impression info is only stored on impressionNotifier.
 * With it off, the listener is told, and when useNetworkCallback holds, the impression is tracked
 * and ImpressionData is delivered.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.banner.BannerAd

/**
 * loadResult supplies the placement id, lifecycle id and the base result for impressions.
 */
internal class BannerShowListener(
    private val banner: Banner,
    private val bannerAd: BannerAd,
    private val loadResult: InternalLoadResult,
    private val adTypeLogger: AdTypeLogger,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
) : AdapterShowListener {

    override fun onShowed() {
        adTypeLogger.log(Level.DEBUG) { showedMessage() }
        banner.listener?.onShowed()
    }

    /**
     * Reached only from handleImpression when the network callback counts. If ImpressionData.from
     * yields null, onImpression is skipped even though the impression was already tracked.
     */
    private fun trackImpression(
        impressionResult: LoadResult,
        adapterImpressionInfo: AdapterImpressionInfo?,
    ) {
        adTypeLogger.log(Level.INFO) { impressionMessage(impressionResult) }
        bannerAd.apply {
            // The ad space is marked loaded before the impression is tracked. The id returned by
            // trackImpression goes into the ImpressionData.
            adNotifier.markLoaded(banner.adSpace)
            val impressionId = adNotifier.trackImpression(adapterImpressionInfo)
            ImpressionData.from(
                impressionId,
                impressionResult,
                loadResult.placementId,
                banner.adSpace,
            )?.also { banner.listener?.onImpression(it) }
        }
    }

    override fun onDismissed() {
        adTypeLogger.log(Level.DEBUG) { dismissedMessage() }
        banner.listener?.onDismissed()
    }

    /**
     * The click is tracked even when the banner has no listener.
     */
    override fun onClicked() {
        adTypeLogger.log(Level.INFO) { clickedMessage() }
        // Sent with the tracker's current load result and stored impression info.
        bannerAd.adNotifier.trackClick()
        banner.listener?.onClicked()
    }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {
        // No-op for banners
    }

    /**
     * Both overloads go to handleImpression, and the overload without info passes null.
     */
    override fun onNetworkImpression(info: AdapterImpressionInfo) {
        handleImpression(info)
    }

    override fun onNetworkImpression() {
        handleImpression(null)
    }

    private fun handleImpression(adapterImpressionInfo: AdapterImpressionInfo?) {
        // With the toggle on, nothing is logged, forwarded or tracked here. If impressionNotifier
        // is null, the info is dropped.
        if (XMediatorToggles.bannerNetworkMissingImpression) {
            bannerAd.impressionNotifier
                ?.setAdapterImpressionInfo(adapterImpressionInfo)
        } else {
            adTypeLogger.log(Level.INFO) { networkImpressionMessage() }
            // The same result, with the adapter info folded in, goes to both the listener and
            // tracking.
            val impressionResult = loadResult.withImpressionInfo(adapterImpressionInfo)
                .toLoadResult()

            // In this branch the listener hears of every network impression, whether or not it is
            // then tracked.
            banner.listener?.onNetworkImpression(impressionResult)

            // useNetworkCallback decides, from the load result and the viewability configuration,
            // whether this callback counts as the impression. Otherwise nothing is tracked here.
            if (loadResult.useNetworkCallback(viewabilityConfigurationService)) {
                // Track the impression on the network's callback.
                trackImpression(impressionResult, adapterImpressionInfo)
            }
        }
    }

    private fun clickedMessage(): String =
        "(lid:${loadResult.adLifecycle.lifecycleId}) Received showListener#onClicked"

    private fun showedMessage(): String =
        "Received showListener#onShowed"

    private fun dismissedMessage(): String =
        "Received showListener#onDismissed"

    private fun networkImpressionMessage(): String {
        return "(lid:${loadResult.adLifecycle.lifecycleId}) Received showListener#onNetworkImpression - ${
            loadResult.describeNetwork()
        }"
    }

    /**
     * Mediation and network names appear only for a success result. Otherwise the middle part is
     * empty, giving "(lid:X) Banner Impression -  - AdSpace: Y".
     */
    private fun impressionMessage(result: LoadResult) =
        "(lid:${result.lifecycleId}) Banner Impression - ${
            result.successResultOrNull()?.let {
                "Mediation: ${it.mediationName} - Network: ${it.networkName}"
            } ?: ""
        } - AdSpace: ${banner.adSpace}"
}

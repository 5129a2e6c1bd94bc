/*
 * Runs one banner's impression tracking and turns the outcome into lifecycle tracking calls and a
 * listener notification. startTracking stores the listener and placement, then builds either a
 * network-based tracker or a viewability tracker, depending on the load result and the useCallback
 * flag. It wires a listener that maps Success to notifyImpression and errors to a warning log.
 * When the error toggle is on, errors also produce a ShowFailed report. Calling
 * setAdapterImpressionInfo afterwards resets the current tracker.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerViewabilityTracker
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.CoroutineScope

/**
 * Tracks the impression of a banner and notifies its result.
 */
internal class ImpressionNotifier(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val coroutineScope: CoroutineScope,
    private val waterfallResultProvider: WaterfallResultProvider,
    private val adNotifier: AdLifecycleTracker,
    private val uuid: String,
    private val adTypeLogger: AdTypeLogger,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
) {

    internal var impressionListener: ImpressionListener? = null
    internal var tracker: ImpressionTracker? = null

    private var adapterImpressionInfo: AdapterImpressionInfo? = null
    internal var placementId: String? = null
    private var useCallback = false
    /**
     * A single instance per notifier, passed to every viewability tracker it builds.
     */
    private val appVisibilityState = AppVisibilityState()

    fun startTracking(
        viewable: BannerViewabilityTracker,
        delegate: ImpressionListener,
        placementId: String?,
        useCallback: Boolean,
    ) {
        // These fields must be set before the tracker starts, because the listener below reads
        // this.placementId when it runs.
        this.impressionListener = delegate
        this.placementId = placementId
        this.useCallback = useCallback

        // The network-based tracker is chosen only when the load result allows the network
        // callback and the caller passed useCallback true. Otherwise the viewability configuration
        // is looked up by ad type, mediation key and ad network.
        tracker = if (waterfallResultProvider.loadResult.useNetworkCallback(viewabilityConfigurationService) && useCallback) {
            BannerNetworkBasedImpressionTracker(
                coroutineScope = coroutineScope,
                viewable = viewable,
                uuid = uuid,
            )
        } else {
            BannerViewabilityImpressionTracker(
                coroutineDispatchers = coroutineDispatchers,
                coroutineScope = coroutineScope,
                viewable = viewable,
                config = viewabilityConfigurationService.findBannerConfiguration(
                    waterfallResultProvider.loadResult.adType,
                    waterfallResultProvider.loadResult.mediationKey,
                    waterfallResultProvider.loadResult.adNetwork
                ),
                uuid = uuid,
                appVisibilityState = appVisibilityState
            )
        }.also {
            // Inside this lambda `it` is the ImpressionStatus, shadowing the tracker `it` of the
            // enclosing also block.
            it.setListener {
                when (it) {
                    is ImpressionStatus.Success -> notifyImpression()
                    is ImpressionStatus.ImpressionError -> {
                        logImpressionError(it)
                        // With the toggle off, an impression error is only logged and no lifecycle
                        // call is made.
                        if (XMediatorToggles.bannerImpressionErrorEnabled) {
                            adNotifier.markLoaded(this.placementId)
                            adNotifier.trackShowError(ShowError.ShowFailed(it.code))
                        }
                    }
                }
            }
            // start runs after setListener, so the viewability tracker picks up this listener
            // instead of a no-op.
            it.start()
        }
    }

    fun notifyImpression() {
        adNotifier.markLoaded(placementId)
        // adapterImpressionInfo is null here unless setAdapterImpressionInfo ran first.
        val impressionData = adNotifier.trackImpression(adapterImpressionInfo)
        val parsedImpressionData = ImpressionData.from(
            impressionData,
            waterfallResultProvider.loadResult.toLoadResult(),
            waterfallResultProvider.loadResult.placementId,
            placementId,
        )
        // The success line is logged even when parsing yields null and the listener is not called.
        log(Level.INFO) { successMessage(this) }
        if (parsedImpressionData != null) {
            impressionListener?.notifyImpression(parsedImpressionData)
        }
    }

    fun logImpressionError(error: ImpressionStatus.ImpressionError) = log(Level.WARN) { errorMessage(this, error) }

    companion object {
        /**
         * These message builders read the load result on each call. networkRecordedMessage is used
         * by setAdapterImpressionInfo.
         */
        fun successMessage(notifier: ImpressionNotifier) = "Impression result success. ${notifier.waterfallResultProvider.loadResult.describeNetwork()}"
        fun networkRecordedMessage(notifier: ImpressionNotifier) = "Network recorded impression. ${notifier.waterfallResultProvider.loadResult.describeNetwork()}"
        fun errorMessage(notifier: ImpressionNotifier, error: ImpressionStatus.ImpressionError) = "(lid:${notifier.waterfallResultProvider.loadResult.adLifecycle.lifecycleId}) Impression result error: ${notifier.waterfallResultProvider.loadResult.describeNetwork()} code=${error.code}, message=${error.message}"
        fun formatLog(notifier: ImpressionNotifier, description: () -> String) = "(${notifier.uuid}) ImpressionNotifier: ${description()}"
    }

    /**
     * Sets the AdapterImpressionInfo in the current ImpressionNotifier instance.
     * @param adapterImpressionInfo The instance of AdapterImpressionInfo to be set.
     */
    fun setAdapterImpressionInfo(adapterImpressionInfo: AdapterImpressionInfo?) {
        this.adapterImpressionInfo = adapterImpressionInfo
        log(Level.INFO) { networkRecordedMessage(this) }
        // Before startTracking, tracker is null and this does nothing. For a viewability tracker,
        // reset reports ViewTimeError if viewability had changed while it was still running.
        tracker?.reset()
    }

    private fun log(
        level: Level,
        description: () -> String
    ) {
        // formatLog prefixes the uuid, and the description is evaluated only when adTypeLogger
        // runs the block.
        adTypeLogger.log(level) { formatLog(this) { description() } }
    }
}

package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker
import com.drabenex.xmediator.core.domain.tracking.ClickNotifyJob
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResultMapper
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Turns adapter show callbacks into tracking events and Native.Listener calls. onShowed,
 * onDismissed and onFailedToShow do nothing here.
 */
class NativeAdShowListener(
    internal val loadResult: InternalLoadResult,
    internal val adNotifier: AdLifecycleTracker,
    internal val nativeAdapter: NativeAdapter,
    private val adTypeLogger: AdTypeLogger,
) : AdapterShowListener {

    private val coroutineDispatchers = CoroutineDispatchers()

    var showListener: Native.Listener? = null

    /**
     * Set on the first network impression and never reset in this class.
     */
    var impressionReceived = false

    var placementId: String? = null

    override fun onShowed() {
    }

    override fun onNetworkImpression() {
        notifyImpression(null)
    }

    override fun onNetworkImpression(info: AdapterImpressionInfo) {
        notifyImpression(info)
    }

    private fun notifyImpression(impressionInfo: AdapterImpressionInfo?) {
        adTypeLogger.log(Level.INFO) { networkImpressionLogMessage() }
        impressionReceived = true

        // Only the first impression sets the time to show; later impressions keep it. With
        // readyTime 1000 and now 1750, the value is 750.
        if (adNotifier.timeToShowError == null) {
            adNotifier.timeToShowError = adNotifier.timeProvider.now() - adNotifier.readyTime
        }

        adNotifier.loadedAdObjectTracker.remove()
        val impression = adNotifier.trackImpression(impressionInfo)
        val loadResult =
            loadResult.withImpressionInfo(impressionInfo).let { InstanceResultMapper.toLoadResult(it) }
        // When from returns null, the listener gets no onImpression call, although the impression
        // is still tracked.
        ImpressionData.from(
            impression = impression,
            loadResult = loadResult,
            adPlacementId = this.loadResult.placementId,
            userPlacementId = placementId,
        )?.let {
            showListener?.onImpression(it)
        }
    }

    override fun onDismissed() {
    }

    override fun onClicked() {
        adTypeLogger.log(Level.INFO) { clickedLogMessage() }
        val eventTracker = adNotifier.eventTracker
        val clickLoadResult =
            adNotifier.loadResultRepository.current().withImpressionInfo(adNotifier.impressionInfo)
        val showDetails = ShowDetails(
            adNotifier.timeToShowError,
            adNotifier.loadTime,
            loadDuration = adNotifier.loadDuration,
        )
        // The click is both queued as a notify job and tracked right away, using the same load
        // result and show details.
        eventTracker.enqueue(
            TrackingEvent.Click,
            null,
            ClickNotifyJob(eventTracker, clickLoadResult, showDetails, adNotifier.sessionId, null)
        )
        eventTracker.track(TrackingEvent.Click, clickLoadResult, showDetails)
        showListener?.onClicked()
    }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {
    }

    private fun networkImpressionLogMessage() =
        "(lid:${loadResult.lifecycle.id}) Received showListener#onNetworkImpression - ${loadResult.describeNetwork()}"

    private fun clickedLogMessage() =
        "(lid:${loadResult.lifecycle.id}) Received showListener#onClicked"
}

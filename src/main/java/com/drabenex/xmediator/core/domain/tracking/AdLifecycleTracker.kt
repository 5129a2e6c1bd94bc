/*
 * Tracks one ad from load to close and reports each step of its lifecycle. markLoaded records the
 * load timings that the later calls read. The impression, close, click, reward and show-error
 * calls each take the current waterfall result and attach the latest impression info. Impressions,
 * closes, clicks and rewards pack the stored timings into ShowDetails and send them through
 * notifyAsync, with a payload-building lambda, and through notifyEvent; show errors go through
 * onImpressionError. Impressions and closes also launch fire-and-forget coroutines on the
 * AdsEventsTracker scope for session and eCPM stats. The timings are recorded only if requestTime
 * is set before markLoaded runs.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResultProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.launch

class AdLifecycleTracker(
    private val adType: AdType,
    private val waterfallResultProvider: ResultProvider,
    internal val notifierService: NotifierService,
    internal val timeProvider: Clock2,
    private val readinessTracker: AdReadinessTracker?,
    private val adsEventsTracker: AdsEventsTracker,
    internal val loadedAdObjectTracker: LoadedAdObjectTracker,
) {

    // Set by the owner when the ad is requested.
    var requestTime: Long? = null
    /**
     * Set by markLoaded. trackClosed measures showDuration from it, so without a recorded load the
     * close time keeps its previous value, which starts at 0.
     */
    private var loadedTime: Long? = null

    /**
     * Time from request to load: for example, requestTime 1_000 and a load at 1_800 give 800. It
     * is sent as timeToShow in every ShowDetails and error report.
     */
    internal var loadDuration: Long = 0L
    private var showDuration: Long = 0L

    private var adId: String? = null
    internal var impressionInfo: AdapterImpressionInfo? = null
    /**
     * Only the first trackShowError sets this. After that it is sent as showDelay with later
     * impression, close, click and reward events.
     */
    internal var timeToShowError: Long? = null
    internal var readyTime: Long = 0L
    internal var impressionCount: Long? = 0L

    /**
     * Always stores adId, but writes the timings only when requestTime was set; otherwise
     * loadDuration stays 0 and loadedTime stays null. now() is read three times, so the three
     * stamps can differ by the time between the calls.
     */
    fun markLoaded(adId: String?) {
        this.adId = adId
        requestTime?.let {
            loadDuration = timeProvider.now() - it
            loadedTime = timeProvider.now()
            readyTime = timeProvider.now()
        }
    }

    /**
     * Returns a fresh random id, which is also passed to notifyAsync with the impression payload.
     * The impression info is stored first because later close, click, reward and error events
     * attach it to their waterfall result.
     */
    fun trackImpression(impressionInfo: AdapterImpressionInfo?): String {

        this.impressionInfo = impressionInfo
        val waterfallResult = waterfallResultProvider.getResult()
            .withImpressionInfo(this.impressionInfo)

        // The ad-event coroutines run only when the waterfall has a success, but the notifier
        // calls below run either way.
        waterfallResult.findFirstSuccess()?.let { firstSuccess ->
            val ecpm = firstSuccess.ecpm
            val realType = waterfallResult.adType
            // The toggle picks between the result's own ad type and the type this tracker was
            // built with. The first-impression eCPM call below always uses the result's type.
            val type = if (XMediatorToggles.trackRealAdTypeEnabled) {
                realType
            } else {
                adType
            }
            if (XMediatorToggles.isSegmentationSessionStatsEnabled) {
                adsEventsTracker.scope.launch { adsEventsTracker.trackImpressionSessionSuspend(type, ecpm) }
            }
            adsEventsTracker.scope.launch { adsEventsTracker.trackFirstImpressionEcpmSuspend(realType, ecpm) }
            adsEventsTracker.scope.launch {
                adsEventsTracker.trackImpressionSuspend(waterfallResult, type, ecpm, adId)
            }
        }

        // A missing or non-string "creative_type" extra gives null, and the value is sent only
        // when the creative-type toggle is on.
        val creativeType = impressionInfo?.extras?.get("creative_type") as? String

        val readiness = readinessTracker?.let {
            AdReadinessReport(
                readyChecks = it.readyChecks,
                notReadyChecks = it.notReadyChecks,
                failToShows = it.failToShows,
                timeUntilFirstCheck = it.timeUntilFirstCheck,
                timeUntilLastCheck = it.timeUntilLastCheck,
            )
        }
        // Copied to a local so the lambda passed to notifyAsync keeps the ad space as it is at
        // this impression, even if setAdSpace runs before the lambda does.
        val adId = this.adId

        // popAll is called only when the notifier's filter accepts impressions; otherwise it is
        // not called and null is sent.
        val activeInstanceNames = if (notifierService.eventFilter.accepts(
                TrackingEvent.Impression
            )
        ) notifierService.discardedCachedInstancesRepository.popAll()
        else null

        val trackingData = ShowDetails(
            showDelay = timeToShowError,
            timeToShow = loadDuration,
            timeToLoad = impressionCount,
            creativeType = creativeType.takeIf { XMediatorToggles.isTrackCreativeTypeEnabled },
        )

        val responseId = java.util.UUID.randomUUID().toString()
        notifierService.notifyAsync(TrackingEvent.Impression, responseId) {
            notifierService.payloadFactory.fetchStats(
                result = waterfallResult,
                showDetails = trackingData,
                adReadinessReport = readiness,
                adSpace = adId,
                discardedCachedInstances = activeInstanceNames,
            )
        }
        notifierService.notifyEvent(TrackingEvent.Impression, waterfallResult, trackingData)
        return responseId
    }

    fun trackClosed(isCloseForced: Boolean?) {
        // Measured from the load stamp, not from the impression: for example, a load at 5_000 and
        // a close at 35_000 give 30_000.
        loadedTime?.let {
            showDuration = timeProvider.now() - it
        }
        val waterfallResult = waterfallResultProvider.getResult()
            .withImpressionInfo(impressionInfo)

        val type = adType
        val duration = showDuration
        val realType = waterfallResult.adType
        val finalType = if (XMediatorToggles.trackRealAdTypeEnabled) {
            realType
        } else {
            type
        }
        if (XMediatorToggles.isSegmentationSessionStatsEnabled) {
            adsEventsTracker.scope.launch {
                adsEventsTracker.trackCloseSessionSuspend(finalType, duration)
            }
        }
        adsEventsTracker.scope.launch {
            adsEventsTracker.trackCloseImpressionSuspend(waterfallResult, duration)
        }

        val trackingData = ShowDetails(
            showDelay = timeToShowError,
            timeToShow = loadDuration,
            timeToClose = showDuration,
            timeToLoad = impressionCount,
            closeForced = isCloseForced,
        )

        // The close payload is built by ClosedNotifyJob when the notifier runs the lambda, using
        // the waterfall result and ShowDetails captured here.
        notifierService.notifyAsync(
            TrackingEvent.Closed,
            null,
        ) { ClosedNotifyJob(notifierService, waterfallResult, trackingData, adId).execute() }
        notifierService.notifyEvent(TrackingEvent.Closed, waterfallResult, trackingData)
    }

    /** The ad space the ad is shown in, sent with the show's events. */
    fun setAdSpace(adSpace: String?) {
        adId = adSpace
    }

    fun trackClick() = trackShowEvent(TrackingEvent.Click)

    fun trackEarnedReward() = trackShowEvent(TrackingEvent.EarnedReward)

    // A click or a reward is sent like a close, with the show's timings and no close time.
    private fun trackShowEvent(event: TrackingEvent) {
        val waterfallResult = waterfallResultProvider.getResult()
            .withImpressionInfo(impressionInfo)
        val trackingData = ShowDetails(
            showDelay = timeToShowError,
            timeToShow = loadDuration,
            timeToLoad = impressionCount,
        )
        // Clicks and rewards both build their payload with ClickNotifyJob; only the TrackingEvent
        // passed to the notifier differs.
        notifierService.notifyAsync(event, null) {
            ClickNotifyJob(notifierService, waterfallResult, trackingData, adId).execute()
        }
        notifierService.notifyEvent(event, waterfallResult, trackingData)
    }

    fun trackShowError(showError: ShowError) {
        // The delay is measured from readyTime: for example, ready at 10_000 and a first error at
        // 10_450 give 450, which later errors keep. If markLoaded never set readyTime, it is 0 and
        // the value is the raw clock reading.
        if (timeToShowError == null) {
            timeToShowError = timeProvider.now() - readyTime
        }

        val waterfallResult = waterfallResultProvider.getResult()
            .withImpressionInfo(impressionInfo)

        // Takes the same snapshot of the readiness counters as an impression does, or null when
        // this tracker was built without a readiness tracker.
        val readiness = readinessTracker?.let {
            AdReadinessReport(
                readyChecks = it.readyChecks,
                notReadyChecks = it.notReadyChecks,
                failToShows = it.failToShows,
                timeUntilFirstCheck = it.timeUntilFirstCheck,
                timeUntilLastCheck = it.timeUntilLastCheck,
            )
        }

        notifierService.onImpressionError(
            loadResult = waterfallResult,
            timeToShow = loadDuration,
            showError = showError,
            adReadinessReport = readiness,
            adSpace = adId,
            timeToLoad = impressionCount,
            showDelay = timeToShowError,
        )
    }
}

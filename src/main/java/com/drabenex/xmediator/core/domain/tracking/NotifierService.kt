/*
 * Turns ad lifecycle callbacks into batched tracking events and debug event-viewer records. Each
 * callback picks a TrackingEvent, often builds ShowDetails, and gives notifyAsync a lambda that
 * asks payloadFactory for a BatchPayload. notifyAsync wraps that payload with batchEventFactory
 * and hands it to batchNotifierService. notifyEvent maps the same event to a viewer type, and
 * saveEvent stores it through SaveViewerEvent without consulting the event filter. Both paths
 * launch on one IO-dispatcher scope, so every call returns before its work finishes, and the
 * launched jobs have no guaranteed order among themselves.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventProcessor
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.BatchStatsFetcher
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotifierService constructor(
    val payloadFactory: BatchStatsFetcher,
    val eventFilter: EventFilter,
    val batchNotifierService: BatchEventProcessor,
    val batchEventFactory: BatchEventFactory,
    val eventPayloadFactory: EventPayloadFactory,
    val saveViewerEvent: SaveViewerEvent,
    internal val uuid: String?,
    internal val discardedCachedInstancesRepository: DiscardedCachedInstancesRepository,
    uuidGenerator: ShortUuidProvider,
    coroutineDispatchers: CoroutineDispatchers
) {

    /**
     * Every launch in this class runs here; CoroutineScope adds its own Job, since the context
     * holds only the IO dispatcher.
     */
    private val scope = CoroutineScope(coroutineDispatchers.ioDispatcher)

    fun onAdReceivedFromBuffer(uuid: String, loadResult: InternalLoadResult) {
        // Uses the caller's uuid argument rather than the service's uuid field, and sends no batch
        // event.
        saveEvent(uuid, loadResult.adLifecycle.lifecycleId, ViewerEvent.Type.AdReceivedFromBuffer, eventPayloadFactory.build(loadResult))
    }

    fun onLoadResult(loadResult: InternalLoadResult) {
        val event = when {
            // hasSuccess chooses MatchedRequest; any other load result counts as UnmatchedRequest.
            loadResult.hasSuccess -> TrackingEvent.MatchedRequest
            else -> TrackingEvent.UnmatchedRequest
        }
        // popAll runs now, on the caller's thread, so the payload carries the instances discarded
        // up to this call; when the filter rejects the event, popAll is not called and null is
        // passed instead.
        val discardedInstances = if (eventFilter.accepts(event)) discardedCachedInstancesRepository.popAll() else null

        notifyAsync(event, null) {
            payloadFactory.fetchStats(
                result = loadResult,
                discardedCachedInstances = discardedInstances,
            )
        }

        // The viewer record is saved even when the filter rejects the batch event.
        notifyEvent(event, loadResult = loadResult, null)
    }

    fun onFinishedPhases(
        instanceResult: InstanceResult2.Success?,
        loadResult: InternalLoadResult
    ) {
        val event = when {
            instanceResult == null -> TrackingEvent.UnmatchedRequest
            else -> TrackingEvent.MatchedRequest
        }
        val discardedInstances = if (eventFilter.accepts(event)) discardedCachedInstancesRepository.popAll() else null

        // Unlike onLoadResult, this records no viewer event, and it puts the winning instance into
        // the payload.
        notifyAsync(event, null) {
            payloadFactory.fetchStats(
                result = loadResult,
                winnerInstance = instanceResult,
                discardedCachedInstances = discardedInstances,
            )
        }
    }

    fun onImpressionError(
        loadResult: InternalLoadResult,
        timeToShow: Long,
        showError: ShowError,
        adReadinessReport: AdReadinessReport?,
        adSpace: String?,
        timeToLoad: Long?,
        showDelay: Long?
    ) {
        // Here timeToShow is the caller's measured value, while the other show callbacks fix it at
        // 0; showError travels in the details to both the payload and the viewer record.
        val details = ShowDetails(
            showDelay = showDelay,
            timeToShow = timeToShow,
            showError = showError,
            timeToLoad = timeToLoad
        )

        notifyAsync(TrackingEvent.ImpressionError, null) {
            payloadFactory.fetchStats(
                result = loadResult,
                showDetails = details,
                adReadinessReport = adReadinessReport,
                adSpace = adSpace,
            )
        }

        notifyEvent(TrackingEvent.ImpressionError, loadResult, details)
    }

    /**
     * An impression of an ad shown in an IAF sequence. Such ads were cached before the show, so
     * their time to show is 0. Returns the impression id the batch event carries.
     */
    fun onImpression(
        loadResult: InternalLoadResult,
        creativeType: String?,
        adSpace: String?,
        timeToLoad: Long?,
        showDelay: Long?,
    ): String {
        val details = ShowDetails(
            showDelay = showDelay,
            timeToShow = 0L,
            timeToLoad = timeToLoad,
            creativeType = creativeType.takeIf { XMediatorToggles.isTrackCreativeTypeEnabled },
        )
        // Discarded cached instances go only with an impression the filter accepts.
        val discardedInstances = if (eventFilter.accepts(TrackingEvent.Impression)) discardedCachedInstancesRepository.popAll() else null
        // A fresh random UUID per impression becomes both the batch event's uuid and the return
        // value, while the other notifications pass null.
        val impressionId = java.util.UUID.randomUUID().toString()
        notifyAsync(TrackingEvent.Impression, impressionId) {
            payloadFactory.fetchStats(
                result = loadResult,
                showDetails = details,
                adSpace = adSpace,
                discardedCachedInstances = discardedInstances,
            )
        }
        notifyEvent(TrackingEvent.Impression, loadResult, details)
        return impressionId
    }

    /** A click on an ad shown in an IAF sequence, sent with the show's timings. */
    fun notifyClick(loadResult: InternalLoadResult, adSpace: String?, timeToLoad: Long?, showDelay: Long?) {
        // Same timings as onImpression but with no creative type; ClickNotifyJob receives this
        // adSpace as its click id.
        val details = ShowDetails(showDelay = showDelay, timeToShow = 0L, timeToLoad = timeToLoad)
        notifyAsync(TrackingEvent.Click, null) { ClickNotifyJob(this, loadResult, details, adSpace).execute() }
        notifyEvent(TrackingEvent.Click, loadResult, details)
    }

    /** The close of an ad shown in an IAF sequence; timeToClose is how long it was displayed. */
    fun notifyClosed(
        loadResult: InternalLoadResult,
        timeToClose: Long,
        adSpace: String?,
        timeToLoad: Long?,
        showDelay: Long?,
        closeForced: Boolean?,
    ) {
        val details = ShowDetails(
            showDelay = showDelay,
            timeToShow = 0L,
            timeToClose = timeToClose,
            timeToLoad = timeToLoad,
            closeForced = closeForced,
        )
        // closeForced and timeToClose travel only inside details; adSpace becomes the job's closed
        // id.
        notifyAsync(TrackingEvent.Closed, null) { ClosedNotifyJob(this, loadResult, details, adSpace).execute() }
        notifyEvent(TrackingEvent.Closed, loadResult, details)
    }

    fun onDestroyed(
        loadResult: InternalLoadResult?
    ) {
        // A null loadResult leaves the lifecycle id null; the payload is built with no arguments,
        // and no batch event is sent for a destroy.
        saveEvent(uuid, loadResult?.adLifecycle?.lifecycleId, ViewerEvent.Type.Destroyed, eventPayloadFactory.build())
    }

    /**
     * The filter runs inside the coroutine. A rejected event never calls function, and a null
     * payload produces no batch event.
     */
    internal fun notifyAsync(event: TrackingEvent, uuid: String?, function: suspend () -> BatchPayload?) {
        // The work is launched and not awaited, so the caller cannot tell whether the event was
        // filtered out or sent.
        scope.launch {
            if (!eventFilter.accepts(event)) return@launch
            val eventData = function() ?: return@launch
            val batchEvent = batchEventFactory.createEvent(uuid, event, eventData)
            batchNotifierService.process(batchEvent)
        }
    }

    internal fun notifyEvent(event: TrackingEvent, loadResult: InternalLoadResult, showDetails: ShowDetails?) {
        // Any TrackingEvent not listed maps to null, which makes saveEvent drop the viewer record.
        val viewerEventType = when (event) {
            TrackingEvent.MatchedRequest -> ViewerEvent.Type.MatchedRequest
            TrackingEvent.UnmatchedRequest -> ViewerEvent.Type.UnmatchedRequest
            TrackingEvent.Impression -> ViewerEvent.Type.Impression
            TrackingEvent.ImpressionError -> ViewerEvent.Type.ImpressionError
            TrackingEvent.Click -> ViewerEvent.Type.Clicked
            TrackingEvent.EarnedReward -> ViewerEvent.Type.EarnedReward
            TrackingEvent.Closed -> ViewerEvent.Type.Closed
            else -> null
        }
        // The record carries the service's own uuid field, and the payload is built on the
        // caller's thread before saveEvent launches.
        saveEvent(uuid, loadResult.adLifecycle.lifecycleId, viewerEventType, eventPayloadFactory.build(loadResult, showDetails))
    }

    internal fun saveEvent(uuid: String?, lifecycleId: String?, type: ViewerEvent.Type?, payload: EventPayload) {
        // Returning here before the launch means an unmapped event starts no coroutine.
        if (type == null) return
        scope.launch {
            saveViewerEvent.execute(
                uuid = uuid,
                lifecycleId = lifecycleId,
                type = type,
                payload = payload
            )
        }
    }
}

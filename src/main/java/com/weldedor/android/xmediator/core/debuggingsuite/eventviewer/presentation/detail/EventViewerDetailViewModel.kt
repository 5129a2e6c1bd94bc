/*
 * Keeps the state of the event viewer's detail screen for one placement. On construction it
 * collects the placement's enriched details into a state flow, and `events` maps that flow to the
 * UI model. A share click flattens the stored details into one event list and emits share info on
 * a separate flow. All work runs in one scope, by default on the main dispatcher, and onCleared
 * cancels it; errors are only logged.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventDetailsShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EventViewerDetailViewModel(
    placementId: String,
    private val getPlacementDetails: GetPlacementDetails,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value),
    private val viewerEventMapper: ViewerEventMapper,
) {
    /**
     * Starts empty, so the mapper first receives an empty list, and share clicks are rejected
     * until the first details arrive.
     */
    private val eventsState: MutableStateFlow<List<EnrichedPlacementDetails>> = MutableStateFlow(emptyList())

    val events: Flow<EventDetailsUI> =
        eventsState.map { enrichedPlacementDetails: List<EnrichedPlacementDetails> ->
            viewerEventMapper.toDetails(enrichedPlacementDetails)
        }
    /**
     * This flow has no replay or buffer. An emit with no collector is dropped, and with a
     * collector it suspends until the value is delivered.
     */
    private val mutableShareInfo = MutableSharedFlow<EventDetailsShareInfo>()
    val shareInfo: Flow<EventDetailsShareInfo> = mutableShareInfo.asSharedFlow()
    private val exceptionHandler =
        CoroutineExceptionHandler { _, exception: Throwable ->
            XMediatorLogger.error(Category.debuggingSuite) {
                "EventViewerDetailViewModel error: ${exception.message}"
            }
        }

    fun onCleared() {
        coroutineScope.cancel()
    }

    /**
     * This block runs after the fields above, in declaration order. Moving it earlier would launch
     * before exceptionHandler and eventsState are set.
     */
    init {
        coroutineScope.launch(exceptionHandler) {
            getPlacementDetails.execute(placementId).collect { details ->
                eventsState.value = details
            }
        }
    }

    fun onShareClicked() {
        if (eventsState.value.isEmpty()) {
            XMediatorLogger.error(Category.debuggingSuite) { "EventViewerDetailViewModel error: No events found" }
            return
        }
        // If onCleared has already cancelled the scope, this launch does not run its body and
        // nothing is emitted.
        coroutineScope.launch(exceptionHandler) {
            val info =
                eventsState.value
                    .flatMap { it.placementDetails.events }
                    .let { EventDetailsShareInfo.from(it) }
            mutableShareInfo.emit(info)
        }
    }
}

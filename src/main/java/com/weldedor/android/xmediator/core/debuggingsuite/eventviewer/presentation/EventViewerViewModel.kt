/*
 * Collects event lists from GetLatestEvents in a coroutine started at construction and keeps the
 * most recent list in a state flow. It exposes that list through latestEvents, mapped by
 * ViewerEventMapper.toUI. Callers must call onCleared to cancel the scope, which stops the
 * collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EventViewerViewModel(
    private val getLatestEvents: GetLatestEvents,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value),
    private val eventMapper: ViewerEventMapper
) {

    /**
     * Starts empty, so latestEvents first emits the mapping of an empty list before any collected
     * events arrive.
     */
    private val eventsState = MutableStateFlow<List<EnrichedViewerEvent>>(emptyList())
    val latestEvents: Flow<List<ViewerEventUI>> = eventsState.map { events ->
        eventMapper.toUI(events)
    }

    init {
        // Exceptions thrown by execute or during collection are logged through this handler
        // instead of being rethrown.
        coroutineScope.launch(
            CoroutineExceptionHandler { _, e ->
                XMediatorLogger.error(Category.debuggingSuite) { "Error getting latest events: $e" }
            }
        ) {
            getLatestEvents.execute().collect {
                eventsState.value = it
            }
        }
    }

    /**
     * Cancels the whole scope, including one passed in by the caller, so that scope cannot launch
     * new work afterward.
     */
    fun onCleared() {
        coroutineScope.cancel()
    }
}

/*
 * Keeps every saved event in one MutableStateFlow list and derives both query flows from it with
 * map, so each save re-emits freshly computed results to current collectors. Events are only
 * appended here, never removed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal class InMemoryEventViewerRepository : EventViewerRepository {

    private val events = MutableStateFlow<List<ViewerEvent>>(emptyList())

    override fun saveEvent(event: ViewerEvent) {
        // A new list must be assigned, since StateFlow only emits when the value changes; update
        // retries when another thread saved meanwhile, as the notifiers save from IO threads.
        events.update { it.plus(event) }
    }

    override fun getPlacementsLatestEvents(): Flow<List<ViewerEvent>> {
        // Drops StartedBuffering events, then sorts newest first so that distinctBy keeps each
        // placement's latest remaining event; for example, events at times 5 and 9 for placement A
        // yield only the one at 9.
        return events.map {
            it.filterNot { event ->
                event.type == ViewerEvent.Type.StartedBuffering
            }.sortedByDescending {
                it.time
            }.distinctBy {
                it.placementId
            }
        }
    }

    override fun getPlacementDetails(placementId: String): Flow<List<PlacementDetails>> {
        return events.map { list ->
            list
                .filter { event -> event.placementId == placementId }
                .groupBy { event -> event.uuid ?: event.lifecycleId.orEmpty() }
                .map { (_, eventsForUuid) ->
                    PlacementDetails(
                        placementId = placementId,
                        uuid = eventsForUuid.firstNotNullOfOrNull { it.uuid },
                        lifecycleId = eventsForUuid.firstNotNullOfOrNull { it.lifecycleId },
                        events = eventsForUuid.sortedByDescending { it.time },
                    )
                }
                .sortedByDescending { it.mostRecentEvent.time }
        }
    }
}

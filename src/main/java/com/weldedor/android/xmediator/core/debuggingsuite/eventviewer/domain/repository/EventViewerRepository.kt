/*
 * Declares a store that accepts viewer events and exposes two flows built from them: the latest
 * event for each placement, and detail lists for one placement.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.flow.Flow

interface EventViewerRepository {

    fun saveEvent(event: ViewerEvent)

    fun getPlacementsLatestEvents(): Flow<List<ViewerEvent>>

    fun getPlacementDetails(placementId: String): Flow<List<PlacementDetails>>
}

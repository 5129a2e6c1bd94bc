/*
 * Records a viewer event built from the caller's identifiers, the payload's fields and the current
 * time. It records only when the event viewer toggle is on and either the debugging suite was
 * opened or the test device setting returns true.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsStore
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository

class SaveViewerEvent internal constructor(
    private val timeProvider: Clock2,
    private val eventViewerRepository: EventViewerRepository,
    private val testDeviceSettingsRepository: TestDeviceSettingsStore,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
) {
    suspend fun execute(
        uuid: String?,
        lifecycleId: String?,
        type: ViewerEvent.Type,
        payload: EventPayload,
    ) {
        // The global toggle is checked first, so when it is off neither repository is queried.
        if (!XMediatorToggles.isDebuggingSuiteEventViewerEnabled) return

        // The test device check only runs when the debugging suite was never opened
        if (!debuggingSuiteRepository.wasDebuggingSuiteOpened() &&
            !testDeviceSettingsRepository.getTestDeviceSettings()
        ) return

        // The timestamp comes from the injected clock, not the payload, so it marks when the event
        // is built here.
        val viewerEvent = ViewerEvent(
            time = timeProvider.now(),
            sessionId = payload.sessionId,
            placementId = payload.placementId,
            uuid = uuid,
            lifecycleId = lifecycleId,
            type = type,
            adType = payload.adType,
            loadResult = payload.loadResult,
            showDetails = payload.showDetails,
        )
        eventViewerRepository.saveEvent(viewerEvent)
    }
}

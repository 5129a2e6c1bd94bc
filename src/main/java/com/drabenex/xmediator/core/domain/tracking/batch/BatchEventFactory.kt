/*
 * Assembles a BatchEvent from a caller-supplied event, payload and optional id. Every other field
 * is read from the injected sources, the shared initialization repository and the clock each time
 * createEvent runs.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.MonotonicClock
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.SessionScopeFactory
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

import java.util.UUID

class BatchEventFactory(
    val uuidGenerator: ShortUuidProvider,
    val userPropertiesService: UserPropertiesStore,
    val consentRepository: ConsentSnapshotProvider,
    val sessionScopeReporter: SessionScopeFactory,
    val globalStatsReporter: GlobalStatService,
    val deviceProvider: RequestBuilder2,
    val appDetails: AppDetails
) {
    /**
     * This is the InitializationRepository object itself, not an injected value, so every factory
     * shares it.
     */
    val sessionParamsRepository: InitializationRepository = InitializationRepository

    /**
     * This clock is created per factory, and its now() value becomes the event timestamp.
     */
    val timeProvider: Clock2 = MonotonicClock()

    /**
     * The parameter named sessionId fills the event's id. The event's sessionId field comes from
     * getAppKey(). For example, createEvent("abc", e, p) yields id "abc".
     */
    suspend fun createEvent(
        sessionId: String? = null,
        event: TrackingEvent,
        payload: BatchPayload
    ): BatchEvent {
        // Named arguments are evaluated top to bottom, so the timestamp is read before the
        // consent, session scope, stats and device calls run.
        return BatchEvent(
            // a random id is generated when none is given
            id = sessionId ?: UUID.randomUUID().toString(),
            event = event,
            timestamp = timeProvider.now(),
            sessionId = sessionParamsRepository.getAppKey(),
            userProperties = userPropertiesService.userProperties,
            consent = consentRepository.fetchSnapshot(),
            sessionScope = sessionScopeReporter.createSessionScope(),
            globalStatsReport = globalStatsReporter.createStats(GlobalStatsReport.StatsReason.SDK_EVENT),
            device = deviceProvider.build(),
            appDetails = appDetails,
            payload = payload
        )
    }
}

/*
 * Bundles one tracking event with its context (time, user properties, consent, session scope,
 * global stats, device and app details) and a payload variant. Events are ordered by id alone.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsent
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.SessionScope
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent

data class BatchEvent(
    val id: String,
    val event: TrackingEvent,
    val timestamp: Long,
    val sessionId: String,
    val userProperties: UserProperties,
    val consent: CmpEnrichedConsent,
    val sessionScope: SessionScope?,
    val globalStatsReport: GlobalStatsReport,
    val device: DeviceInfo2,
    val appDetails: AppDetails,
    val payload: BatchPayload
) : Comparable<BatchEvent> {
    /**
     * This compares the id strings only. Two events with the same id compare as 0 even when every
     * other field differs, so a sorted set would keep only one of them.
     */
    override fun compareTo(other: BatchEvent): Int = id.compareTo(other.id)
}

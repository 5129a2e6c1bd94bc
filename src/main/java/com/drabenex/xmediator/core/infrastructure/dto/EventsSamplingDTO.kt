/*
 * Holds per-format lists of tracking event names as Gson reads them and turns them into an
 * EventsSampling, keeping a format null when its JSON key is absent.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.tracking.EventsSampling
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.google.gson.annotations.SerializedName

internal data class EventsSamplingDTO(
    @SerializedName("ban") private var banner: List<String>? = null,
    @SerializedName("itt") private var interstitial: List<String>? = null,
    @SerializedName("rew") private var rewarded: List<String>? = null,
    @SerializedName("apo") private var appOpen: List<String>? = null,
    @SerializedName("nat") private var native: List<String>? = null
) {
    /**
     * Names that TrackingEvent.parse cannot turn into an event are dropped, so a list of only
     * unknown names becomes empty rather than null.
     */
    fun toDomain(): EventsSampling = EventsSampling(
        banner = banner?.mapNotNull { TrackingEvent.parse(it) },
        interstitial = interstitial?.mapNotNull { TrackingEvent.parse(it) },
        rewarded = rewarded?.mapNotNull { TrackingEvent.parse(it) },
        appOpen = appOpen?.mapNotNull { TrackingEvent.parse(it) },
        native = native?.mapNotNull { TrackingEvent.parse(it) }
    )
}

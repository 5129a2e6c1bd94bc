/*
 * Holds the batch notifier settings read from JSON and converts them to the domain configuration.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.tracking.BatchNotifierConfiguration
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.google.gson.annotations.SerializedName

data class BatchNotifierConfigDTO(
    @SerializedName("triggers") private var triggers: List<String>,
    @SerializedName("max_size") private var maxSize: Int,
    @SerializedName("max_idle_ms") private var maxIdle: Long,
    @SerializedName("ignore_ban_triggers") private var ignoreBanTriggers: Boolean?
) {
    /**
     * Trigger names for which the parser returns null are dropped, so an unknown name just shrinks
     * the list; a missing ignore_ban_triggers becomes false.
     */
    fun toDomain(): BatchNotifierConfiguration = BatchNotifierConfiguration(
        triggers = triggers.mapNotNull { TrackingEvent.TrackingEventParser.parse(it) },
        maxSize = maxSize,
        maxIdleMillis = maxIdle,
        ignoreBanTriggers = ignoreBanTriggers ?: false
    )
}

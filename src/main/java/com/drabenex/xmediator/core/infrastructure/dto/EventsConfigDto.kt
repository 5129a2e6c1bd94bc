package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.tracking.EventsConfig

class EventsConfigDto {

    @com.google.gson.annotations.SerializedName("sampling")
    private var sampling: EventsSamplingDTO? = null

    @com.google.gson.annotations.SerializedName("batch")
    private lateinit var batch: BatchNotifierConfigDTO

    /**
     * A missing sampling passes null through to EventsConfig.
     */
    fun toDomain(): EventsConfig =
        EventsConfig(sampling?.toDomain(), batch.toDomain())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventsConfigDto) return false

        if (sampling != other.sampling) return false
        if (batch != other.batch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sampling?.hashCode() ?: 0
        result = 31 * result + batch.hashCode()
        return result
    }

    override fun toString(): String = "EventsConfigDTO(sampling=$sampling, batch=$batch)"
}

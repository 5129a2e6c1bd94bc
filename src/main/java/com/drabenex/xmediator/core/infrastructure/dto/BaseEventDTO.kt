/*
 * Common envelope for analytics events, carrying the event identity, elapsed time, session, user
 * properties, device and consent. lts and sns may be null. BatchEventSerializer serializes this
 * object first and then merges a payload's members into it.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.infrastructure.dto.notification.SessionScopeDto
import com.google.gson.annotations.SerializedName

class BaseEventDTO(
    @SerializedName("id")
    private val id: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("elapsed_ms")
    private val elapsedMs: Long,
    @SerializedName("session_id")
    private val sessionId: String,
    @SerializedName("user_properties")
    private val userProperties: CustomPropertiesDto,
    @SerializedName("device")
    private val device: DeviceDto,
    @SerializedName("consent")
    private val consentInformation: ConsentDto,
    @SerializedName("lts")
    private val lts: ViewStatsDTO?,
    @SerializedName("sns")
    private val sns: SessionScopeDto?
)

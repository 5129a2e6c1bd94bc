package com.drabenex.xmediator.core.infrastructure.dto

import json.JsonKey

/**
 * ecpm, latency, type, instance id and error may be absent; id and params are required.
 */
data class PrebidDTO(
    @JsonKey("id") private val id: String,
    @JsonKey("instance_id") private val instanceId: String?,
    @JsonKey("type") private val type: String?,
    @JsonKey("ecpm") private val ecpm: Float?,
    @JsonKey("params") private val params: Map<String, Any>,
    @JsonKey("latency") private val latency: Long?,
    @JsonKey("error") private val error: String?,
)

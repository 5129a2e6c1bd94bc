/*
 * Holds one prebid entry from JSON: id and params, plus an optional instance id, type, ecpm,
 * latency and error text.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class PrebidDto(
    @SerializedName("id") private val id: String,
    @SerializedName("instance_id") private val instanceId: String?,
    @SerializedName("type") private val type: String?,
    @SerializedName("ecpm") private val ecpm: Float?,
    @SerializedName("params") private val params: Map<String, Any>,
    @SerializedName("latency") private val latency: Long?,
    @SerializedName("error") private val error: String?,
)

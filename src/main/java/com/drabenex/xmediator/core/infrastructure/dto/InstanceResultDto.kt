/*
 * Wire form of one instance's outcome in a waterfall, filled by toInstanceResultDto.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

/**
 * Latencies are whole milliseconds; the mapper leaves subPartner and creativeId null unless the
 * result is a success, and responseLatency and error null unless it is a failure.
 */
class InstanceResultDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("partner")
    val partner: String,
    @SerializedName("sub_partner")
    val subPartner: String?,
    @SerializedName("med_key")
    val medKey: String?,
    @SerializedName("ad_network")
    val adNetwork: String?,
    @SerializedName("ecpm")
    val ecpm: Float,
    @SerializedName("creative_id")
    val creativeId: String?,
    @SerializedName("latency")
    val latency: Long,
    @SerializedName("response_latency")
    val responseLatency: Long?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("notify_params")
    val notifyParams: Map<String, Any?>?,
    @SerializedName("origin")
    val origin: OriginDto?,
)

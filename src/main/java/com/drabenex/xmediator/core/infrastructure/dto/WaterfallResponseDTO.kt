/*
 * Holds a parsed waterfall response: its id, the instance configurations and optional values such
 * as auto refresh, autoload delay, confidence and extra resolution time. The companion builds a
 * derived response that keeps everything except the instances, next phase and cache reason.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class WaterfallResponseDto(
    @SerializedName("waterfall_id") val waterfallId: String,
    @SerializedName("auto_refresh") val autoRefresh: Long?,
    @SerializedName("auto_load_delay") val autoloadDelay: Long?,
    @SerializedName("confidence") val confidence: ConfidenceDTO?,
    @SerializedName("instances") val instances: List<WaterfallAdapterConfigurationDTO>,
    @SerializedName("notify_params") val notifyParams: Map<String, Any>?,
    @SerializedName("next_phase") val nextPhase: PhaseDto?,
    @SerializedName("sbic") val serverBidsInstanceCaching: Boolean?,
    @SerializedName("cache_reason") val cacheReason: String?,
    @SerializedName("extra_time") val resolutionExtraTime: Long?
){
    companion object{
        // Copy with the given instances, no next phase and the "cr" cache reason
        fun withInstances(response: WaterfallResponseDto, instances: ArrayList<WaterfallAdapterConfigurationDTO>): WaterfallResponseDto {
            // The other fields are passed by reference, so notifyParams and confidence are shared
            // with the source response; because nextPhase is null, the derived response names no
            // further phase.
            return WaterfallResponseDto(
                waterfallId = response.waterfallId,
                autoRefresh = response.autoRefresh,
                autoloadDelay = response.autoloadDelay,
                confidence = response.confidence,
                instances = instances,
                notifyParams = response.notifyParams,
                serverBidsInstanceCaching = response.serverBidsInstanceCaching,
                resolutionExtraTime = response.resolutionExtraTime,
                nextPhase = null,
                cacheReason = "cr"
            )
        }
    }
}

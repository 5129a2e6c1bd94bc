/*
 * Describes ad state as Gson-serialized JSON payloads in two shapes: an ad opportunity snapshot
 * and a waterfall result for one placement. Each property is private and tagged with its JSON key,
 * so Kotlin code cannot read it back; the values are only reachable through serialization, equals,
 * hashCode and toString.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

sealed class AdStateDto {

    /**
     * Snapshot of one ad type's readiness, where ad_space may be null and ready_placements and
     * capping_rules are sets, so duplicate ids collapse before serialization.
     */
    data class AdOpportunity(
        @SerializedName("type") private val type: String,
        @SerializedName("ad_space") private val adSpace: String?,
        @SerializedName("is_ready") private val isReady: Boolean,
        @SerializedName("is_capped") private val isCapped: Boolean,
        @SerializedName("ready_placements") private val placementsReady: Set<String>,
        @SerializedName("capping_rules") private val activeRuleIds: Set<String>,
    ) : AdStateDto()

    /**
     * Result of one waterfall run; keys such as waterfall_result, winning_instance, show_details
     * and iaf may be null, while extra_instances, the stats and property maps and lcs are required
     * by their declared types.
     */
    data class Waterfall(
        @SerializedName("placement_id") private val placementId: String,
        @SerializedName("lifecycle_id") private val lifecycleId: String,
        @SerializedName("waterfall_id") private val waterfallId: String,
        @SerializedName("waterfall_result") private val waterfall: List<InstanceResultDto>?,
        @SerializedName("waterfall_position") private val waterfallPosition: Int?,
        @SerializedName("winning_instance") private val winningInstance: InstanceResultDto?,
        @SerializedName("instance_result_type") private val waterfallResultType: String,
        @SerializedName("extra_instances") private val extraInstances: List<InstanceResultDto>,
        @SerializedName("extra_instances_type") private val extraInstanceType: String,
        @SerializedName("discarded_bid_instances") private val discardedCachedInstances: List<DiscardedCachedInstanceDto>?,
        @SerializedName("waterfall_info") private val waterfallInfoDto: WaterfallInfoDto?,
        @SerializedName("custom_event_properties") private val customEventProperties: Map<String, Any>,
        @SerializedName("type") private val type: String,
        @SerializedName("stats") private val stats: Map<String, Any>,
        @SerializedName("notify_params") private val notifyParams: Map<String, Any>,
        @SerializedName("show_details") private val showDetails: ShowDetailsDto?,
        @SerializedName("lcs") private val lifecycleScope: CountersDTO,
        @SerializedName("swapped") private val swapped: Boolean?,
        @SerializedName("opportunity_id") private val opportunityId: String?,
        @SerializedName("iaf") private val iafInfo: SequenceWithIndexDTO?,
    ) : AdStateDto()
}

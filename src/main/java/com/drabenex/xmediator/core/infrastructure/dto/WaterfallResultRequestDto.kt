/*
 * Describes the body that reports one waterfall's outcome for a placement. It carries session, app
 * and SDK identity, the ordered instance results and winner, user and custom properties, device
 * and consent data, counters and cache state, and the next phase. Gson writes each constructor
 * property under its SerializedName key. Only placementId, type and nextPhase are public, so other
 * Kotlin code can read just those three. equals, hashCode and toString cover all 28 properties and
 * delegate to the nested DTOs, such as DeviceDto, so two requests are equal only when every nested
 * object is equal by its own rules.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.infrastructure.dto.notification.SessionScopeDto

/**
 * Seven properties are nullable and may be null: winningInstance, lifetimeScope,
 * discardedCachedInstances, sessionScopeDto, cachesState, waterfallInfo and
 * behavioralStatsReportTimeSeries. All the others, the maps and lists included, must be supplied,
 * though they may be empty.
 */
@Suppress("MemberOrdering")
class WaterfallResultRequestDto(
    @com.google.gson.annotations.SerializedName("session_id") private val sessionId: String,
    @com.google.gson.annotations.SerializedName("app") private val appInfo: AppInfo,
    @com.google.gson.annotations.SerializedName("sdk") private val sdkInfo: SdkInfo,
    @com.google.gson.annotations.SerializedName("placement_id") val placementId: String,
    @com.google.gson.annotations.SerializedName("lifecycle_id") private val lifecycleId: String,
    @com.google.gson.annotations.SerializedName("waterfall_id") private val waterfallId: String,
    @com.google.gson.annotations.SerializedName("test") private val test: Boolean,
    @com.google.gson.annotations.SerializedName("verbose") private val verbose: Boolean,
    @com.google.gson.annotations.SerializedName("waterfall_result") private val waterfall: List<InstanceResultDto>,
    @com.google.gson.annotations.SerializedName("winning_instance") private val winningInstance: InstanceResultDto?,
    @com.google.gson.annotations.SerializedName("custom_event_properties") private val customEventProperties: Map<String, Any>,
    @com.google.gson.annotations.SerializedName("user_properties") private val userProperties: CustomPropertiesDto,
    @com.google.gson.annotations.SerializedName("type") val type: String,
    @com.google.gson.annotations.SerializedName("device") private val device: DeviceDto,
    @com.google.gson.annotations.SerializedName("stats") private val stats: Map<String, Any>,
    @com.google.gson.annotations.SerializedName("notify_params") private val notifyParams: Map<String, Any>,
    @com.google.gson.annotations.SerializedName("extra_instances") private val extraInstances: List<InstanceResultDto>,
    @com.google.gson.annotations.SerializedName("extra_instances_type") private val extraInstanceType: String,
    @com.google.gson.annotations.SerializedName("instance_result_type") private val waterfallResultType: String,
    @com.google.gson.annotations.SerializedName("consent") private val consentInformation: ConsentDto,
    @com.google.gson.annotations.SerializedName(value = "lcs") private val lifecycleScope: CountersDTO,
    @com.google.gson.annotations.SerializedName(value = "lts") private val lifetimeScope: ViewStatsDTO?,
    @com.google.gson.annotations.SerializedName(value = "next_phase") val nextPhase: PhaseDto,
    @com.google.gson.annotations.SerializedName(value = "discarded_bid_instances") private val discardedCachedInstances: List<DiscardedCachedInstanceDto>?,
    @com.google.gson.annotations.SerializedName(value = "sns") private val sessionScopeDto: SessionScopeDto?,
    @com.google.gson.annotations.SerializedName(value = "cache") private val cachesState: CachesStateDTO?,
    @com.google.gson.annotations.SerializedName("waterfall_info") private val waterfallInfo: WaterfallInfoDto?,
    @com.google.gson.annotations.SerializedName("tfs") private val behavioralStatsReportTimeSeries: List<TimeSeriesStatsDto>?,
) {
    // Uses the same multiply-by-31 fold as DeviceDto over all 28 properties in declaration order.
    // The device step adds DeviceDto's own fold, so a change in any single device reading also
    // changes this value.
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + appInfo.hashCode()
        result = 31 * result + sdkInfo.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + lifecycleId.hashCode()
        result = 31 * result + waterfallId.hashCode()
        result = 31 * result + test.hashCode()
        result = 31 * result + verbose.hashCode()
        // List hash codes depend on element order, so the same instance results in another order
        // usually hash differently, and equals treats them as unequal.
        result = 31 * result + waterfall.hashCode()
        result = 31 * result + (winningInstance?.hashCode() ?: 0)
        // Map hash codes are the sum of their entry hashes, so key order does not matter for
        // customEventProperties, stats or notifyParams.
        result = 31 * result + customEventProperties.hashCode()
        result = 31 * result + userProperties.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + stats.hashCode()
        result = 31 * result + notifyParams.hashCode()
        result = 31 * result + extraInstances.hashCode()
        result = 31 * result + extraInstanceType.hashCode()
        result = 31 * result + waterfallResultType.hashCode()
        result = 31 * result + consentInformation.hashCode()
        result = 31 * result + lifecycleScope.hashCode()
        // lifetimeScope is nullable, so this call resolves to Kotlin's Any?.hashCode() extension,
        // which yields 0 for null, the same result as the explicit ?: 0 used elsewhere.
        result = 31 * result + lifetimeScope.hashCode()
        result = 31 * result + nextPhase.hashCode()
        // discardedCachedInstances is nullable too and takes the same Any?.hashCode() path, giving
        // 0 when null.
        result = 31 * result + discardedCachedInstances.hashCode()
        result = 31 * result + (sessionScopeDto?.hashCode() ?: 0)
        result = 31 * result + (cachesState?.hashCode() ?: 0)
        result = 31 * result + (waterfallInfo?.hashCode() ?: 0)
        result = 31 * result + (behavioralStatsReportTimeSeries?.hashCode() ?: 0)
        return result
    }

    // Embeds the toString of every nested DTO, so the output includes the full DeviceDto listing
    // with its ifa values as well as the consent and user properties. The prefix is spelled
    // WaterfallResultRequestDTO.
    override fun toString(): String =
        "WaterfallResultRequestDTO(" +
            "sessionId=$sessionId, " +
            "appInfo=$appInfo, " +
            "sdkInfo=$sdkInfo, " +
            "placementId=$placementId, " +
            "lifecycleId=$lifecycleId, " +
            "waterfallId=$waterfallId, " +
            "test=$test, " +
            "verbose=$verbose, " +
            "waterfall=$waterfall, " +
            "winningInstance=$winningInstance, " +
            "customEventProperties=$customEventProperties, " +
            "userProperties=$userProperties, " +
            "type=$type, device=$device, " +
            "stats=$stats, " +
            "notifyParams=$notifyParams, " +
            "extraInstances=$extraInstances, " +
            "extraInstanceType=$extraInstanceType, " +
            "waterfallResultType=$waterfallResultType, " +
            "consentInformation=$consentInformation, " +
            "lifecycleScope=$lifecycleScope, " +
            "lifetimeScope=$lifetimeScope, " +
            "nextPhase=$nextPhase, " +
            "discardedCachedInstances=$discardedCachedInstances, " +
            "sessionScopeDto=$sessionScopeDto, " +
            "cachesState=$cachesState, " +
            "waterfallInfo=$waterfallInfo, " +
            "behavioralStatsReportTimeSeries=$behavioralStatsReportTimeSeries" +
            ")"

    // The class is final, so the is check accepts only this type. Properties are compared in the
    // order hashCode folds them, and the method returns at the first mismatch. Because the ids and
    // flags come first, requests from different sessions are told apart without walking the lists
    // and maps.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaterfallResultRequestDto) return false

        if (sessionId != other.sessionId) return false
        if (appInfo != other.appInfo) return false
        if (sdkInfo != other.sdkInfo) return false
        if (placementId != other.placementId) return false
        if (lifecycleId != other.lifecycleId) return false
        if (waterfallId != other.waterfallId) return false
        if (test != other.test) return false
        if (verbose != other.verbose) return false
        // List equality requires the same length and equal elements at equal positions, for both
        // waterfall and extraInstances.
        if (waterfall != other.waterfall) return false
        if (winningInstance != other.winningInstance) return false
        if (customEventProperties != other.customEventProperties) return false
        if (userProperties != other.userProperties) return false
        if (type != other.type) return false
        if (device != other.device) return false
        if (stats != other.stats) return false
        if (notifyParams != other.notifyParams) return false
        if (extraInstances != other.extraInstances) return false
        if (extraInstanceType != other.extraInstanceType) return false
        if (waterfallResultType != other.waterfallResultType) return false
        if (consentInformation != other.consentInformation) return false
        if (lifecycleScope != other.lifecycleScope) return false
        if (lifetimeScope != other.lifetimeScope) return false
        if (nextPhase != other.nextPhase) return false
        // For the nullable properties, == treats two nulls as equal and null against a value as
        // unequal, so an empty list and null count as different.
        if (discardedCachedInstances != other.discardedCachedInstances) return false
        if (sessionScopeDto != other.sessionScopeDto) return false
        if (cachesState != other.cachesState) return false
        if (waterfallInfo != other.waterfallInfo) return false
        return behavioralStatsReportTimeSeries == other.behavioralStatsReportTimeSeries
    }
}

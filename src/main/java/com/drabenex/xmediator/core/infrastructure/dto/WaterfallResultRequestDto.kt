package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.infrastructure.dto.notification.SessionScopeDto

/**
 * Request body for a waterfall outcome. Only placementId, type and nextPhase can be read outside
 * the class; every other field is private to it.
 */
@Suppress("MemberOrdering")
class WaterfallResultRequestDto(
    @da.c("session_id") private val sessionId: String,
    @da.c("app") private val appInfo: AppInfo,
    @da.c("sdk") private val sdkInfo: SdkInfo,
    @da.c("placement_id") val placementId: String,
    @da.c("lifecycle_id") private val lifecycleId: String,
    @da.c("waterfall_id") private val waterfallId: String,
    @da.c("test") private val test: Boolean,
    @da.c("verbose") private val verbose: Boolean,
    @da.c("waterfall_result") private val waterfall: List<InstanceResultDto>,
    @da.c("winning_instance") private val winningInstance: InstanceResultDto?,
    @da.c("custom_event_properties") private val customEventProperties: Map<String, Any>,
    @da.c("user_properties") private val userProperties: CustomPropertiesDto,
    @da.c("type") val type: String,
    @da.c("device") private val device: DeviceDto,
    @da.c("stats") private val stats: Map<String, Any>,
    @da.c("notify_params") private val notifyParams: Map<String, Any>,
    @da.c("extra_instances") private val extraInstances: List<InstanceResultDto>,
    @da.c("extra_instances_type") private val extraInstanceType: String,
    @da.c("instance_result_type") private val waterfallResultType: String,
    @da.c("consent") private val consentInformation: ConsentDto,
    @da.c(value = "lcs") private val lifecycleScope: CountersDTO,
    @da.c(value = "lts") private val lifetimeScope: ViewStatsDTO?,
    @da.c(value = "next_phase") val nextPhase: PhaseDto,
    @da.c(value = "discarded_bid_instances") private val discardedCachedInstances: List<DiscardedCachedInstanceDto>?,
    @da.c(value = "sns") private val sessionScopeDto: SessionScopeDto?,
    @da.c(value = "cache") private val cachesState: CachesStateDTO?,
    @da.c("waterfall_info") private val waterfallInfo: WaterfallInfoDto?,
    @da.c("tfs") private val behavioralStatsReportTimeSeries: List<TimeSeriesStatsDto>?,
) {
    // Folds all 28 fields in declaration order with multiplier 31. It must cover the same fields
    // as equals, so that equal requests always hash alike.
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + appInfo.hashCode()
        result = 31 * result + sdkInfo.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + lifecycleId.hashCode()
        result = 31 * result + waterfallId.hashCode()
        result = 31 * result + test.hashCode()
        result = 31 * result + verbose.hashCode()
        // List hashes depend on element order. The same instance results in another order give a
        // different hash and are unequal in equals.
        result = 31 * result + waterfall.hashCode()
        result = 31 * result + (winningInstance?.hashCode() ?: 0)
        // Map hashes sum the entry hashes, so entry order is irrelevant. Equality depends only on
        // the keys and on the values' own equals.
        result = 31 * result + customEventProperties.hashCode()
        result = 31 * result + userProperties.hashCode()
        result = 31 * result + type.hashCode()
        // Depends on DeviceDto hashing all of its fields, so requests with equal device data hash
        // alike.
        result = 31 * result + device.hashCode()
        result = 31 * result + stats.hashCode()
        result = 31 * result + notifyParams.hashCode()
        result = 31 * result + extraInstances.hashCode()
        result = 31 * result + extraInstanceType.hashCode()
        result = 31 * result + waterfallResultType.hashCode()
        result = 31 * result + consentInformation.hashCode()
        result = 31 * result + lifecycleScope.hashCode()
        // lifetimeScope is nullable. Kotlin's Any?.hashCode() returns 0 for null, which matches
        // the ?: 0 used on the other nullable fields.
        result = 31 * result + lifetimeScope.hashCode()
        result = 31 * result + nextPhase.hashCode()
        // discardedCachedInstances is nullable too; a null list hashes to 0 through the same
        // extension.
        result = 31 * result + discardedCachedInstances.hashCode()
        result = 31 * result + (sessionScopeDto?.hashCode() ?: 0)
        result = 31 * result + (cachesState?.hashCode() ?: 0)
        result = 31 * result + (waterfallInfo?.hashCode() ?: 0)
        result = 31 * result + (behavioralStatsReportTimeSeries?.hashCode() ?: 0)
        return result
    }

    // Embeds the toString of every nested DTO, so the output includes the full DeviceDto text.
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

    // Nested DTOs, lists and maps compare through their own equals. The nullable fields compare
    // with ==, so two nulls count as equal.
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
        if (discardedCachedInstances != other.discardedCachedInstances) return false
        if (sessionScopeDto != other.sessionScopeDto) return false
        if (cachesState != other.cachesState) return false
        if (waterfallInfo != other.waterfallInfo) return false
        return behavioralStatsReportTimeSeries == other.behavioralStatsReportTimeSeries
    }
}

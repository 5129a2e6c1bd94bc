package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.google.gson.annotations.SerializedName
import kotlin.time.Duration.Companion.seconds

/**
 * Request body sent at initialization. Nullable fields are optional sections of the payload.
 */
data class InitializationRequestDto(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("app")
    val app: AppInfo,
    @SerializedName("sdk")
    val sdk: SdkInfo,
    @SerializedName("test")
    val test: Boolean,
    @SerializedName("verbose")
    val verbose: Boolean,
    @SerializedName("device")
    val device: DeviceDto,
    @SerializedName("app_status")
    val appStatus: AppStateDTO,
    @SerializedName("user_properties")
    val userProperties: CustomPropertiesDto,
    @SerializedName("consent")
    val consentInformation: ConsentDto,
    @SerializedName("lts")
    val lifeTimeScopeDto: ViewStatsDTO?,
    @SerializedName("cmp_result")
    val cmpAutomationResult: AdProviderStatusDTO?,
    @SerializedName("tfs")
    val behavioralStatsReportTimeSeries: List<TimeSeriesStatsDto>?,
    @SerializedName("debugging")
    val debugging: DebuggingDto?,
) {
    companion object InitializationRequestFactory {
        /**
         * Maps the domain parameters to the wire shape field by field; no values are validated
         * here.
         */
        fun create(initializationRequest: InitializationParams): InitializationRequestDto = with(initializationRequest) {
            InitializationRequestDto(
                sessionId = sessionId,
                app = environment.toAppInfo(),
                sdk = environment.toDto(),
                test = test,
                verbose = verbose,
                device = DeviceDto.fromDevice(deviceInfo),
                appStatus = with(appStatus) {
                    AppStateDTO(
                        visibility = visibility,
                        readyPartners = readyPartners,
                        memoryAppUsage = memoryAppUsage,
                        memoryAppFree = memoryAppFree,
                        memoryAppThreshold = memoryAppThreshold,
                        lastExitReason = lastExitReason
                    )
                },
                userProperties = with(userProperties) {
                    CustomPropertiesDto(
                        userId = userId?.takeIf { it.isNotBlank() },
                        installationDate = installDate?.time?.div(1000),
                        totalPurchases = purchaseSummary?.numberOfPurchases,
                        totalSpending = purchaseSummary?.totalAmountSpent,
                        currencyCode = purchaseSummary?.currencyCode,
                        customProperties = customProperties.all

                    )
                },
                consentInformation = ConsentDto.factory.create(consent),
                lifeTimeScopeDto = with(lifetimeStats.lifetimeStatsReport) {
                    // The activity counters are read as seconds when turned into durations, e.g.
                    // 90 becomes 1m 30s.
                    ViewStatsDTO(
                        timeSinceFirstActivity = timeSinceFirstActivity.seconds,
                        timeSinceLastActivity = timeSinceLastActivity.seconds,
                        sessionCount = sessionCount,
                        floorCpms = firstEcpms?.entries?.associate { (k, v) -> k.value to v },
                    )
                },
                cmpAutomationResult = with(consent) {
                    // Null when consent carries no CMP result, so the section is left out.
                    cmpResult?.let { result ->
                        AdProviderStatusDTO(
                            status = result.status.value,
                            name = result.cmpProviderName,
                            version = result.cmpProviderVersion,
                            canRequestAds = result.canRequestAds
                        )
                    }
                },
                behavioralStatsReportTimeSeries = TimeSeriesStatsDto.StatsConverter.fromSegmentationStats(
                    timeSeries
                ),
                debugging = debugging?.let {
                    // Built only when debugging options are present.
                    DebuggingDto(
                        targetedABs = it.targetedABs.map { ab -> TargetABDTO(abID = ab.id, abGroupID = ab.group) },
                        excludeEps = it.excludeEps,
                    )
                },
            )
        }
    }
}

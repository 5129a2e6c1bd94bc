/*
 * Builds the JSON body of the SDK initialization request from one InitializationParams value,
 * using the Gson keys given by each SerializedName. The companion's create reads the params once
 * and hands each part to its own mapping: environment to app and sdk info, device info to
 * DeviceDto, and consent to ConsentDto plus an optional CMP result. The remaining parts, such as
 * app status, user properties, lifetime stats, time series and debugging, are mapped inline. Of
 * the nullable fields, only cmpAutomationResult and debugging are left null by create, when the
 * params carry no such data.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.google.gson.annotations.SerializedName
import kotlin.time.Duration.Companion.seconds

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
    /**
     * Named companion, so create can be called on the class itself as
     * InitializationRequestDto.create(params).
     */
    companion object InitializationRequestFactory {
        /**
         * with makes the params the receiver, so bare names like sessionId, test and timeSeries
         * read from it; inside the nested with blocks the inner receiver wins, so renaming a field
         * there can silently pick up a params field of the same name.
         */
        fun create(initializationRequest: InitializationParams): InitializationRequestDto = with(initializationRequest) {
            // The lifetime block unwraps each first-eCPM key through its value property into a
            // LinkedHashMap, so the entry order of the source map is kept; a null map stays null.
            InitializationRequestDto(
                sessionId = sessionId,
                app = environment.toAppInfo(),
                sdk = environment.toDto(),
                test = test,
                verbose = verbose,
                device = DeviceDto.fromDevice(deviceInfo),
                appStatus = with(appStatus) {
                    // Names here resolve on appStatus; memoryAppFree is sent under the
                    // memoryAppFreePercentage field.
                    AppStateDTO(
                        visibility = visibility,
                        readyPartners = readyPartners,
                        memoryAppUsage = memoryAppUsage,
                        memoryAppFreePercentage = memoryAppFree,
                        memoryAppThreshold = memoryAppThreshold,
                        lastExitReason = lastExitReason
                    )
                },
                userProperties = with(userProperties) {
                    // A blank or null user id is sent as null, e.g. "  " becomes null; the install
                    // date's time value is divided by 1000; with no purchase summary all three
                    // purchase fields are null.
                    CustomPropertiesDto(
                        appUserId = userId?.takeIf { it.isNotBlank() },
                        installDate = installDate?.time?.div(1000),
                        iapCount = purchaseSummary?.numberOfPurchases,
                        iapSpend = purchaseSummary?.totalAmountSpent,
                        iapCurrency = purchaseSummary?.currencyCode,
                        customProperties = customProperties.all

                    )
                },
                consentInformation = ConsentDto.create(consent),
                lifeTimeScopeDto = with(lifetimeStats.lifetimeStatsReport) {
                    // The activity durations are sent in whole seconds, e.g. 1m 30s becomes 90.
                    ViewStatsDTO(
                        timeSinceFirstActivity.inWholeSeconds,
                        timeSinceLastActivity.inWholeSeconds,
                        sessionCount,
                        firstEcpms?.entries?.associateTo(LinkedHashMap()) { (k, v) -> k.value to v },
                    )
                },
                cmpAutomationResult = with(consent) {
                    // Null when consent has no CMP automation result; otherwise the status is sent
                    // as its code.
                    cmpAutomationResult?.let { result ->
                        AdProviderStatusDTO(
                            result.status.code,
                            result.cmpProviderName,
                            result.cmpProviderVersion,
                            result.canRequestAds
                        )
                    }
                },
                behavioralStatsReportTimeSeries = TimeSeriesStatsDto.StatsConverter.fromSegmentationStats(
                    timeSeries
                ),
                debugging = debugging?.let {
                    // Null when the params have no debugging data; each targeted A/B entry is
                    // copied into an id and group pair.
                    DebuggingDto(
                        targetedABs = it.targetedABs.map { ab -> TargetABDTO(id = ab.id, group = ab.group) },
                        excludeEps = it.excludeEps,
                    )
                },
            )
        }
    }
}

/*
 * Turns one ErrorReport into an ErrorReportRequest and posts it through errorReportsApi, returning
 * the HTTP response. The request combines the report with snapshots taken from the reporter's
 * providers at call time: app and SDK details, app status, user properties, device, consent,
 * lifetime stats and A/B test placements. Whether the post is wrapped in retryWithBackoff depends
 * on a global toggle read at send time.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action

import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.infrastructure.dto.AppStateDTO
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.CustomPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDto
import com.drabenex.xmediator.core.infrastructure.dto.PlacementInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.ViewStatsDTO
import com.drabenex.xmediator.core.infrastructure.dto.toAppInfo
import com.drabenex.xmediator.core.infrastructure.dto.toDto
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportDto
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportRequest
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import retrofit2.Response

internal suspend fun ErrorReporter.notifyError(errorReport: ErrorReport): Response<Unit> {
    // The value from getAppKey is sent as the request's sessionId.
    val initialization = InitializationRepository.getAppKey()
    val app = appDetails.toAppInfo()
    val sdk = appDetails.toDto()
    // Copies the app status snapshot field by field; memoryAppFree is sent under the name
    // memoryAppFreePercentage.
    val appStatus = appStatusProvider.get().let {
        AppStateDTO(
            visibility = it.visibility,
            readyPartners = it.readyPartners,
            memoryAppUsage = it.memoryAppUsage,
            memoryAppFreePercentage = it.memoryAppFree,
            memoryAppThreshold = it.memoryAppThreshold,
            lastExitReason = it.lastExitReason
        )
    }
    // A null or blank userId is sent as null. The install time is divided by 1000 with integer
    // division, so 1700000000999 becomes 1700000000. Any missing purchase summary leaves all three
    // purchase fields null.
    val customProperties = userPropertiesService.userProperties.let {
        CustomPropertiesDto(
            appUserId = it.userId.takeIf { userId -> !userId.isNullOrBlank() },
            installDate = it.installDate?.time?.div(1000),
            iapCount = it.purchaseSummary?.numberOfPurchases,
            iapSpend = it.purchaseSummary?.totalAmountSpent,
            iapCurrency = it.purchaseSummary?.currencyCode,
            customProperties = it.customProperties.all
        )
    }
    // The reporter's reportingEnabled flag is what fills the request's test field.
    val mediationTestMode = reportingEnabled
    val verboseLogging = this.verboseLogging
    val deviceDto = DeviceDto.fromDevice(deviceProvider.build())
    // The stacktrace is stored as one "|"-joined string and split back into frames, so "a|b|c"
    // becomes three entries. A null stacktrace becomes an empty list and null toggles become an
    // empty set.
    val report = ErrorReportDto(
        timestamp = errorReport.timestamp,
        type = errorReport.type,
        component = errorReport.component,
        threadCount = errorReport.threadCount,
        message = errorReport.message,
        stacktrace = errorReport.stacktrace?.split("|") ?: emptyList(),
        toggles = errorReport.toggles ?: emptySet(),
    )

    val consent = ConsentDto.create(consentRepository.fetchSnapshot())
    // Stats are built with the SDK_EVENT reason, and only their lifetime part goes into the
    // request.
    val stats = globalStatsReporter.createStats(GlobalStatsReport.StatsReason.SDK_EVENT)
    val lifetimeStatsReport = stats.lifetimeStatsReport
    // Durations are cut to whole seconds, so 1.9 s is sent as 1. Each first-eCPM key is replaced
    // by its value property.
    // Java constructor: time since first and last activity, session count, first eCPMs.
    val lifetimeStats = ViewStatsDTO(
        lifetimeStatsReport.timeSinceFirstActivity.inWholeSeconds,
        lifetimeStatsReport.timeSinceLastActivity.inWholeSeconds,
        lifetimeStatsReport.sessionCount,
        lifetimeStatsReport.firstEcpms?.entries?.associateTo(LinkedHashMap()) { (key, value) -> key.value to value }
    )
    // A null abTests list stays null rather than becoming empty; each entry keeps only id, type,
    // name and group.
    val abTests = errorReport.abTests?.map {
        PlacementInfoDto(
            id = it.id,
            type = it.type,
            name = it.name,
            group = it.group
        )
    }

    val errorReportRequest = ErrorReportRequest(
        sessionId = initialization,
        app = app,
        sdk = sdk,
        appStatus = appStatus,
        userProperties = customProperties,
        test = mediationTestMode,
        verbose = verboseLogging,
        device = deviceDto,
        errorDetails = report,
        consentInformation = consent,
        lts = lifetimeStats,
        abTests = abTests
    )

    // The request is built once before this branch, so every retry attempt posts the same object.
    return if (XMediatorToggles.isSendReportsRetryEnabled) {
        // Retries at most 3 attempts, with delays governed by the 1000 ms initial value, the
        // factor of 5 and the 6000 ms cap.
        retryWithBackoff(
            maxAttempts = 3,
            initialDelay = 1000L,
            maxDelay = 6000L,
            factor = 5.0
        ) {
            errorReportsApi.postErrorReport(errorReportRequest)
        }
    } else {
        // With the toggle off, a single post is made and its response or exception goes straight
        // to the caller.
        errorReportsApi.postErrorReport(errorReportRequest)
    }
}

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
    val initialization = InitializationRepository.getAppKey()
    val app = appDetails.toAppInfo()
    val sdk = appDetails.toDto()
    val appStatus = appStatusProvider.get().let {
        AppStateDTO(
            visibility = it.visibility,
            readyPartners = it.readyPartners,
            memoryAppUsage = it.memoryAppUsage,
            memoryAppFree = it.memoryAppFree,
            memoryAppThreshold = it.memoryAppThreshold,
            lastExitReason = it.lastExitReason
        )
    }
    // A blank or null user ID is sent as null. The install time is divided by 1000 with integer
    // division, so 1,700,000,000,500 becomes 1,700,000,000.
    val customProperties = userPropertiesService.userProperties.let {
        CustomPropertiesDto(
            userId = it.userId.takeIf { userId -> !userId.isNullOrBlank() },
            installDate = it.installDate?.time?.div(1000),
            purchaseCount = it.purchaseSummary?.numberOfPurchases,
            totalPurchaseValueUsd = it.purchaseSummary?.totalAmountSpent,
            currencyCode = it.purchaseSummary?.currencyCode,
            customProperties = it.customProperties.getAll()
        )
    }
    val mediationTestMode = reportingEnabled
    val verboseLogging = this.verboseLogging
    val deviceDto = DeviceDto.fromDevice(deviceProvider.build())
    // A null stack trace or toggle set becomes an empty list or set, never null. The stack trace
    // is split on "|", so "a|b" gives two frames.
    val report = ErrorReportDto(
        timestamp = errorReport.timestamp,
        type = errorReport.type,
        component = errorReport.component,
        threadCount = errorReport.threadCount,
        message = errorReport.message,
        stackTrace = errorReport.stacktrace?.split("|") ?: emptyList(),
        activeToggles = errorReport.toggles ?: emptySet(),
    )

    val consent = ConsentDto.factory.create(consentRepository.fetchSnapshot())
    val stats = globalStatsReporter.report(GlobalStatsReport.StatsReason.SDK_EVENT)
    val lifetimeStatsReport = stats.lifetimeStatsReport
    // Durations are cut to whole seconds, so 1.9 s is sent as 1. Each first-eCPM key is replaced
    // by its value property.
    val lifetimeStats = ViewStatsDTO(
        timeSinceFirstActivity = lifetimeStatsReport.timeSinceFirstActivity.inWholeSeconds,
        timeSinceLastActivity = lifetimeStatsReport.timeSinceLastActivity.inWholeSeconds,
        sessionCount = lifetimeStatsReport.sessionCount,
        firstEcpms = lifetimeStatsReport.firstEcpms?.entries?.associate { (key, value) -> key.value to value }
    )
    // Unlike the stack trace, missing A/B tests stay null rather than becoming an empty list.
    val abTests = errorReport.abTests?.map {
        PlacementInfoDto(
            timestamp = it.timestamp,
            group = it.group,
            type = it.type,
            name = it.name
        )
    }

    val errorReportRequest = ErrorReportRequest(
        initialization = initialization,
        app = app,
        sdk = sdk,
        appState = appStatus,
        customProperties = customProperties,
        mediationTestMode = mediationTestMode,
        verboseLogging = verboseLogging,
        device = deviceDto,
        report = report,
        consent = consent,
        lifetimeStats = lifetimeStats,
        abTests = abTests
    )

    // The toggle is read on each call. When it is off, the post runs once and its result is
    // returned unchanged.
    return if (XMediatorToggles.isSendReportsRetryEnabled) {
        retryWithBackoff(
            maxAttempts = 3,
            initialDelay = 1000L,
            maxDelay = 6000L,
            factor = 5.0
        ) {
            errorReportsApi.postErrorReport(errorReportRequest)
        }
    } else {
        errorReportsApi.postErrorReport(errorReportRequest)
    }
}

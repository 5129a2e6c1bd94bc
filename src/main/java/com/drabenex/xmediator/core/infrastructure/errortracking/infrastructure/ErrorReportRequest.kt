package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import com.drabenex.xmediator.core.infrastructure.dto.AppInfo
import com.drabenex.xmediator.core.infrastructure.dto.AppStateDTO
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.CustomPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDto
import com.drabenex.xmediator.core.infrastructure.dto.PlacementInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.SdkInfo
import com.drabenex.xmediator.core.infrastructure.dto.ViewStatsDTO
import da.c

/**
 * Wraps exactly one ErrorReportDto with session, app, SDK and consent context. The app status,
 * device, lts and ab test fields may be null. The ab tests here are PlacementInfoDto, not the
 * ABTest2 held by ErrorReport.
 */
internal class ErrorReportRequest(
    @c("session_id") private val sessionId: String,
    @c("app") private val app: AppInfo,
    @c("sdk") private val sdk: SdkInfo,
    @c("app_status") private val appStatus: AppStateDTO?,
    @c("user_properties") private val userProperties: CustomPropertiesDto,
    @c("test") private val test: Boolean,
    @c("verbose") private val verbose: Boolean,
    @c("device") private val device: DeviceDto?,
    @c("error_details") private val errorDetails: ErrorReportDto,
    @c("consent") private val consentInformation: ConsentDto,
    @c("lts") private val lts: ViewStatsDTO?,
    @c("ab_tests") private val abTests: List<PlacementInfoDto>?,
)

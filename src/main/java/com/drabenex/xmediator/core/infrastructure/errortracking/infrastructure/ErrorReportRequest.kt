/*
 * Body sent by ErrorReportApi: one error's details go under error_details, wrapped with session,
 * app, SDK, device, consent and other context. Gson reads the private fields by reflection, so the
 * SerializedName values, not the property names, are the keys the server sees.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import com.drabenex.xmediator.core.infrastructure.dto.AppInfo
import com.drabenex.xmediator.core.infrastructure.dto.AppStateDTO
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.CustomPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDto
import com.drabenex.xmediator.core.infrastructure.dto.PlacementInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.SdkInfo
import com.drabenex.xmediator.core.infrastructure.dto.ViewStatsDTO
import com.google.gson.annotations.SerializedName

class ErrorReportRequest(
    @SerializedName("session_id") private val sessionId: String,
    @SerializedName("app") private val app: AppInfo,
    @SerializedName("sdk") private val sdk: SdkInfo,
    @SerializedName("app_status") private val appStatus: AppStateDTO?,
    @SerializedName("user_properties") private val userProperties: CustomPropertiesDto,
    @SerializedName("test") private val test: Boolean,
    @SerializedName("verbose") private val verbose: Boolean,
    @SerializedName("device") private val device: DeviceDto?,
    @SerializedName("error_details") private val errorDetails: ErrorReportDto,
    @SerializedName("consent") private val consentInformation: ConsentDto,
    @SerializedName("lts") private val lts: ViewStatsDTO?,
    @SerializedName("ab_tests") private val abTests: List<PlacementInfoDto>?,
)

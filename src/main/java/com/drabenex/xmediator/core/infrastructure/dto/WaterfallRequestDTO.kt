/*
 * Defines the internal Gson request body for a waterfall call on one placement. It nests app, sdk,
 * device, consent, user properties and several stats objects. Most properties are private, so
 * their values reach the wire only through serialization. placementId and type are public and can
 * be read directly.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.infrastructure.dto.notification.SessionScopeDto
import com.google.gson.annotations.SerializedName

/**
 * Scope stats use short keys: lts carries lifetimeScopeDto, lcs lifecycleScopeDto, sns
 * sessionScopeDto and tfs the time series list. stats and custom_event_properties are untyped
 * maps, so Gson writes each value according to its runtime type. userProperties, consent and lcs
 * are declared non-null.
 */
internal data class WaterfallRequestDto(
    @SerializedName("session_id") private val sessionId: String,
    @SerializedName("app") private val app: AppInfo,
    @SerializedName("sdk") private val sdk: SdkInfo,
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("lifecycle_id") private val lifecycleId: String,
    @SerializedName("type") val type: String,
    @SerializedName("test") private val test: Boolean,
    @SerializedName("verbose") private val verbose: Boolean,
    @SerializedName("stats") private val stats: Map<String, Any>,
    @SerializedName("prebids")private val prebids: List<PrebidDto>,
    @SerializedName("device") private val device: DeviceDto?,
    @SerializedName("app_status") private val appStatus: AppStateDTO?,
    @SerializedName("placement_size") private val placementSize: PlacementSizeDTO?,
    @SerializedName("user_properties") private val userProperties: CustomPropertiesDto,
    @SerializedName("custom_event_properties") private val customProperties: Map<String, Any>,
    @SerializedName("consent") private val consentInformation: ConsentDto,
    @SerializedName("lts") private val lifetimeScopeDto: ViewStatsDTO?,
    @SerializedName("lcs") private val lifecycleScopeDto: CountersDTO,
    @SerializedName("sns") private val sessionScopeDto: SessionScopeDto?,
    @SerializedName("cache") private val cachesState: CachesStateDTO?,
    @SerializedName("tfs") private val behavioralStatsReportTimeSeries: List<TimeSeriesStatsDto>?,
    @SerializedName("debugging") private val debugging: DebuggingDto?
)

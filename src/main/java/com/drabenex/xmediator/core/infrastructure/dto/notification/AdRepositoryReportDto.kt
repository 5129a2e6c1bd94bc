/*
 * Holds per-format cache statuses for six ad formats under short Gson keys. Any format may be
 * absent, and SessionScopeDto.Factory builds one only when at least one status exists.
 */
package com.drabenex.xmediator.core.infrastructure.dto.notification

data class AdRepositoryReportDto(
    @com.google.gson.annotations.SerializedName("ban_p") val banPhoneStatus: AdTypeStatusDto? = null,
    @com.google.gson.annotations.SerializedName("ban_t") val banTabletStatus: AdTypeStatusDto? = null,
    @com.google.gson.annotations.SerializedName("ban_m") val banMrecStatus: AdTypeStatusDto? = null,
    @com.google.gson.annotations.SerializedName("itt") val ittStatus: AdTypeStatusDto? = null,
    @com.google.gson.annotations.SerializedName("rew") val rewStatus: AdTypeStatusDto? = null,
    @com.google.gson.annotations.SerializedName("apo") val appOpenStatus: AdTypeStatusDto? = null
)

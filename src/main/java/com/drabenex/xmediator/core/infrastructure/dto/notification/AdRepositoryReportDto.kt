package com.drabenex.xmediator.core.infrastructure.dto.notification

/**
 * Each status is null when the cache map has no entry for that format.
 */
internal data class AdRepositoryReportDto(
    @da.c("ban_p") val banPhoneStatus: AdTypeStatusDto? = null,
    @da.c("ban_t") val banTabletStatus: AdTypeStatusDto? = null,
    @da.c("ban_m") val banMrecStatus: AdTypeStatusDto? = null,
    @da.c("itt") val ittStatus: AdTypeStatusDto? = null,
    @da.c("rew") val rewStatus: AdTypeStatusDto? = null,
    @da.c("apo") val appOpenStatus: AdTypeStatusDto? = null
)

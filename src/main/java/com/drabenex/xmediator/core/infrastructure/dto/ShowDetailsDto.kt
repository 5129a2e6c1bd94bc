package com.drabenex.xmediator.core.infrastructure.dto

import da.c

/**
 * Only timeToShow is non-nullable; every other show detail may be absent.
 */
internal data class ShowDetailsDto(
    @c("close_forced") val closeForced: Boolean?,
    @c("show_delay") val showDelay: Long?,
    @c("time_to_show") val timeToShow: Long,
    @c("time_to_close") val timeToClose: Long?,

    @c("error") val error: String?,
    @c("crt") val creativeType: String?,
)

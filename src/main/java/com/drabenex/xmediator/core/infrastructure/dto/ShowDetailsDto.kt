/*
 * Details of one ad show, mapped by Gson from mostly snake_case keys. Only timeToShow is
 * non-nullable; the other fields may be null.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class ShowDetailsDto(
    @SerializedName("close_forced") val closeForced: Boolean?,
    @SerializedName("show_delay") val showDelay: Long?,
    @SerializedName("time_to_show") val timeToShow: Long,
    @SerializedName("time_to_close") val timeToClose: Long?,

    @SerializedName("error") val error: String?,
    @SerializedName("crt") val creativeType: String?,
)

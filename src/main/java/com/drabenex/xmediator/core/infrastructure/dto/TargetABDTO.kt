/*
 * Gson-mapped pair of an integer id and a group string.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class TargetABDTO(
    @SerializedName("id") val id: Int,
    @SerializedName("group") val group: String
)

/*
 * Gson-serialized debugging block with the targeted ABs and an exclude_eps flag.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class DebuggingDto(
    @SerializedName("targeted_abs") private val targetedABs: List<TargetABDTO>,
    @SerializedName("exclude_eps") private val excludeEps: Boolean
)

/*
 * Optional cache reason, serialized under the short key cr.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class WaterfallInfoDto(
    @SerializedName("cr") private val cacheReason: String? = null
)

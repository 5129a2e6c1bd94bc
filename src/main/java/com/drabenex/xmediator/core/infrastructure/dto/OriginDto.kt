/*
 * Where an instance came from, copied from the domain origin with the type name lowercased.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

class OriginDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("lifecycle_id")
    val lifecycleId: String,
    @SerializedName("waterfall_id")
    val waterfallId: String,
    @SerializedName("placement_id")
    val placementId: String,
)

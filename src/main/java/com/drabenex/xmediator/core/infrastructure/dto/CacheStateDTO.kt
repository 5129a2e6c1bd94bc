/*
 * Serialized snapshot of one cache, holding its reported size and its cached instances.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class CacheStateDTO(
    @SerializedName("s") val size: Int,
    @SerializedName("i") val instances: List<CacheInstanceDTO>
)

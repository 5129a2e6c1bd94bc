/*
 * One cached instance as a Gson record under short JSON keys, with ecpm held as a Double and
 * priority as an Int.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class CacheInstanceDTO(
    @SerializedName("i") val id: String,
    @SerializedName("p") val partner: String,
    @SerializedName("c") val ecpm: Double,
    @SerializedName("pr") val priority: Int
)

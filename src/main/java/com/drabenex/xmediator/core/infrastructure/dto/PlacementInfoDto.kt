package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.ABTest2
import com.google.gson.annotations.SerializedName

class PlacementInfoDto(
    @SerializedName("id") private val id: Long,
    @SerializedName("type") private val type: String?,
    @SerializedName("name") private val name: String,
    @SerializedName("group") private val group: String
) {

    /**
     * A missing type defaults to "placement"; name and group pass through.
     */
    fun toDomain() = ABTest2(id = id, type = type ?: "placement", name = name, group = group)
}

package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase
import com.google.gson.annotations.SerializedName

/**
 * Data transfer object for phase information.
 *
 * @property name The phase identifier
 */
data class PhaseDto(
    @SerializedName("name")
    val name: String
) {
    /**
     * The name is carried over unchanged, with no validation.
     */
    fun toDomain(): Phase {
        return Phase(
            name = name
        )
    }
}

package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase
import json.JsonKey

/**
 * Data transfer object for phase information.
 *
 * @property name The phase identifier
 */
internal data class PhaseDto(
    @JsonKey("name")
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

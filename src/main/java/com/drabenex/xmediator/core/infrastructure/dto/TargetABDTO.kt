package com.drabenex.xmediator.core.infrastructure.dto

import da.c

/**
 * Both fields are declared non-nullable, so each target pairs id with group.
 */
internal data class TargetABDTO(
    @c("id") val id: Int,
    @c("group") val group: String
)

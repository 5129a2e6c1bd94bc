package com.drabenex.xmediator.core.infrastructure.dto

import da.c

/**
 * Filled by CachesStateMapper from cache entries, with ecpm and priority unchanged.
 */
internal data class CacheInstanceDTO(
    @c("i") val id: String,
    @c("p") val partner: String,
    @c("c") val ecpm: Double,
    @c("pr") val priority: Int
)

package com.drabenex.xmediator.core.infrastructure.dto

import da.c

/**
 * size comes from the source state's own size, not from instances.size.
 */
internal data class CacheStateDTO(
    @c("s") val size: Int,
    @c("i") val instances: List<CacheInstanceDTO>
)

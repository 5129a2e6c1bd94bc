package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

/**
 * How many ads of a type the repository keeps: it fills up to targetSize and never holds more
 * than maxSize.
 */
data class CacheLimits(
    val targetSize: Int,
    val maxSize: Int,
)

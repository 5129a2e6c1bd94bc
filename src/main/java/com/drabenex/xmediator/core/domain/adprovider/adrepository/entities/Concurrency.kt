package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

/**
 * How many loads of an ad type the repository runs at once.
 */
data class Concurrency(val maxParallel: Int)

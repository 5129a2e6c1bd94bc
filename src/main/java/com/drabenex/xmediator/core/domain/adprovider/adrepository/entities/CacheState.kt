/*
 * A snapshot of one cache: its size and the instances it holds.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class CacheState(
    val size: Int,
    val instances: List<CacheInstance>
) {
    override fun toString() = "CacheState(size=$size, instances=$instances)"
}

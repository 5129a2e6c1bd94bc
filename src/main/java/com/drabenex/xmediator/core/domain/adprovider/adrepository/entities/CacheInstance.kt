/*
 * Describes one cached ad instance by its id, partner, eCPM and priority, as listed in a
 * CacheState.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class CacheInstance(
    val id: String,
    val partner: String,
    val ecpm: Float,
    val priority: Int
) {
    override fun toString() = "CacheInstance(id=$id, partner=$partner, ecpm=$ecpm, priority=$priority)"
}

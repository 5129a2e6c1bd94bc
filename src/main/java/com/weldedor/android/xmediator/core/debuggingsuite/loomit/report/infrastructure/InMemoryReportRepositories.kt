/*
 * Keeps networks and placements in maps keyed by id. Saves add entries or overwrite them and never
 * remove any, and lookups read the maps directly.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Network
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Placement
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import java.util.concurrent.ConcurrentHashMap

/**
 * Held in memory only; each save replaces the entries with the same id.
 */
internal class InMemoryNetworkRepository : NetworkRepository {
    private val networks = ConcurrentHashMap<String, Network>()

    override fun save(networks: List<Network>) {
        // Entries absent from the list are kept; when one list repeats an id, the last entry wins.
        networks.forEach { this.networks[it.id] = it }
    }

    /**
     * Sorted by name on every call into a new list.
     */
    override fun getAll(): List<Network> = networks.values.sortedBy { it.name }

    override fun findById(id: String): Network? = networks[id]

    /**
     * The name match ignores case; when several networks share a name, whichever the map yields
     * first is returned.
     */
    override fun findByName(name: String): Network? =
        networks.values.firstOrNull { it.name.equals(name, ignoreCase = true) }
}

internal class InMemoryPlacementRepository : PlacementRepository {
    private val placements = ConcurrentHashMap<String, Placement>()

    override fun save(placements: List<Placement>) {
        // Same rules as networks: overwrite by id, never remove.
        placements.forEach { this.placements[it.id] = it }
    }

    override fun get(placementId: String): Placement? = placements[placementId]
}

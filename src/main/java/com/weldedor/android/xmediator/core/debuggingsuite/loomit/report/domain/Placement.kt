package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

/**
 * A placement id with the name the dashboard gives it.
 */
data class Placement(
    val id: String,
    val name: String,
)

/**
 * The placements of the debugging suite's init answer, so screens can show their names.
 */
interface PlacementRepository {
    fun save(placements: List<Placement>)

    fun get(placementId: String): Placement?
}

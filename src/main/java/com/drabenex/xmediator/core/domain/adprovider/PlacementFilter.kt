/*
 * Accepts every placement while allowedPlacements is null, and otherwise only the listed ones, so
 * an empty set rejects all.
 */
package com.drabenex.xmediator.core.domain.adprovider

internal class PlacementFilter : AdProviderFilter {

    var allowedPlacements: Set<String>? = null

    override fun accepts(placement: String): Boolean = allowedPlacements?.contains(placement) ?: true
}

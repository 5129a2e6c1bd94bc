package com.drabenex.xmediator.core.infrastructure.api.networking

import java.util.concurrent.ConcurrentHashMap

internal class PlacementCooldowns(
    /**
     * Store all the cool down entries. The key is the placement Id.
     */
    private val placementIds: ConcurrentHashMap<String, Pacing> = ConcurrentHashMap(),
    /**
     * The current time in milliseconds
     */
    private val currentTime: () -> Long = { System.currentTimeMillis() }
) : CooldownStore {

    override fun setCooldown(placementId: String, durationMillis: Long) {
        // An active cooldown is never extended or shortened; a new duration takes effect only
        // after the current one has expired.
        if (!isInCooldown(placementId)) {
            val endTimestamp = currentTime() + durationMillis
            placementIds[placementId] = Pacing(endTimestamp)
        }
    }

    override fun isInCooldown(placementId: String): Boolean {
        val endTimestamp = placementIds[placementId]?.endTimestamp
        // Unknown ids are never in cooldown, and at exactly endTimestamp the cooldown is already
        // over.
        return endTimestamp != null && currentTime() < endTimestamp
    }
}

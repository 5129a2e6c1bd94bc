package com.drabenex.xmediator.core.infrastructure.api.networking

/**
 * Remembers, per placement, until when its requests are held back after the server asked for a
 * pause.
 */
internal interface CooldownStore {
    fun setCooldown(placementId: String, durationMillis: Long)

    fun isInCooldown(placementId: String): Boolean
}

/**
 * Waits the pacing delay before a paced request goes on.
 */
internal interface PacingSleepProvider {
    fun sleep(millis: Long)
}

package com.drabenex.xmediator.core.api.entities

/**
 * One waterfall instance as the app sees it.
 */
data class InstanceInformation(
    val id: String,
    val name: String,
    val network: String,
    val ecpm: Float?,
)

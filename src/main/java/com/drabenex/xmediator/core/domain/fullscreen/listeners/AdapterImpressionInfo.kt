package com.drabenex.xmediator.core.domain.fullscreen.listeners

/**
 * What the network says about an impression: its eCPM, when it reports one, and extras.
 */
data class AdapterImpressionInfo @JvmOverloads constructor(
    val ecpm: Float? = null,
    val extras: Map<String, Any?> = emptyMap(),
)

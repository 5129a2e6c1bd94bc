/*
 * Holds a discarded cached instance's id, loss eCPM and optional notify parameters.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

data class DiscardedCachedInstance(
    val id: String,
    val lossEcpm: Float,
    val notifyParams: Map<String, Any>?
)

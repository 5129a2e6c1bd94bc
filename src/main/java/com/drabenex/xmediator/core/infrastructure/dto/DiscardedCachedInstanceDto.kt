/*
 * Holds one discarded cached instance for JSON: its id, first loss price and optional notify
 * parameters, with value-style equality and hashing over all three.
 */
package com.drabenex.xmediator.core.infrastructure.dto

@Suppress("MemberOrdering")
class DiscardedCachedInstanceDto(
    @com.google.gson.annotations.SerializedName("id") private val instanceId: String,
    @com.google.gson.annotations.SerializedName("first_loss_price") private val lossEcpm: Float,
    @com.google.gson.annotations.SerializedName("notify_params") private val notifyParams: Map<String, Any?>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscardedCachedInstanceDto) return false

        if (instanceId != other.instanceId) return false
        // compareTo treats NaN as equal to NaN and tells 0.0 from -0.0, as Float.hashCode does,
        // which keeps equals consistent with hashCode.
        if (lossEcpm.compareTo(other.lossEcpm) != 0) return false
        return notifyParams == other.notifyParams
    }

    override fun hashCode(): Int {
        var result = instanceId.hashCode()
        result = 31 * result + lossEcpm.hashCode()
        result = 31 * result + (notifyParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DiscardedCachedInstanceDto(id=$instanceId, lossEcpm=$lossEcpm, notifyParams=$notifyParams)"
}

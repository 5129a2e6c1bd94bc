/*
 * Records where an instance came from: its placement, waterfall, lifecycle and InstanceStatus
 * type. Equality, hashing and text form use all four fields, so origins that differ in any one of
 * them, even only in type, are distinct keys.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

class InstanceWaterfallOrigin(
    val placementId: String,
    val waterfallId: String,
    val lifecycleId: String,
    val type: InstanceStatus
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstanceWaterfallOrigin) return false

        if (placementId != other.placementId) return false
        if (waterfallId != other.waterfallId) return false
        if (lifecycleId != other.lifecycleId) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same four fields that equals compares, using the usual multiplier of 31.
        var result = placementId.hashCode()
        result = 31 * result + waterfallId.hashCode()
        result = 31 * result + lifecycleId.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String =
        "InstanceWaterfallOrigin(placementId=$placementId, waterfallId=$waterfallId, lifecycleId=$lifecycleId, type=$type)"
}

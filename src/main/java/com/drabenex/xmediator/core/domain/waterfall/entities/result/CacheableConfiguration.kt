/*
 * Pairs a resolved waterfall instance with its InstanceValue and orders such pairs by value first,
 * with the adapter id as tie-breaker; equality and hashing cover both fields.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo

internal class CacheableConfiguration(
    val resolutionInfo: WaterfallInstanceResolutionInfo,
    val instanceValue: InstanceValue
): Comparable<CacheableConfiguration>{
    override fun compareTo(other: CacheableConfiguration): Int {
        // takeIf turns a 0 from the value comparison into null, so the elvis falls through to
        // comparing adapterConfiguration.adapterId; when the ids also match the result is 0, even
        // if other resolution details differ.
        return instanceValue.compareTo(other.instanceValue).takeIf { it != 0 }
            ?: resolutionInfo.adapterConfiguration.adapterId.compareTo(other.resolutionInfo.adapterConfiguration.adapterId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheableConfiguration) return false

        if (resolutionInfo != other.resolutionInfo) return false
        if (instanceValue != other.instanceValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resolutionInfo.hashCode()
        result = 31 * result + instanceValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "CacheableConfiguration(resolutionInfo=$resolutionInfo, instanceValue=$instanceValue)"
    }
}

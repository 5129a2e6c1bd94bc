/*
 * Decides whether two waterfall instances, or an instance and its reported information, are the
 * same. With instance caching toggled on, identity includes the lifecycle id; otherwise only the
 * adapter id counts.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.waterfall.actions.ConcatenatedId
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceInformation
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal fun WaterfallInstanceResolutionInfo.toInstanceKey(
    currentLifecycleId: String
): ConcatenatedId {
    val instanceId: String = adapterConfiguration.adapterId
    // An instance from an earlier waterfall keeps its origin's lifecycle id. For example,
    // adapterId "a1" with no origin and current lifecycle "L2" is keyed from "a1" and "L2".
    val lifecycleId: String = origin?.lifecycleId ?: currentLifecycleId
    return ConcatenatedId(instanceId, lifecycleId)
}

internal fun WaterfallInstanceResolutionInfo.isSameInstance(
    other: WaterfallInstanceResolutionInfo?,
    lifecycleId: String
): Boolean {
    return if (XMediatorToggles.isInstanceCachingEnabled) {
        toInstanceKey(lifecycleId).key == other?.toInstanceKey(lifecycleId)?.key
    } else {
        adapterConfiguration.adapterId == other?.adapterConfiguration?.adapterId
    }
}

internal fun WaterfallInstanceResolutionInfo.matchesInstanceInformation(
    instanceInformation: InternalInstanceInformation,
    lifecycleId: String
): Boolean {
    return if (XMediatorToggles.isInstanceCachingEnabled) {
        // Uses the same origin fallback as toInstanceKey, applied to the reported information.
        toInstanceKey(lifecycleId).key ==
            instanceInformation.id + (instanceInformation.origin?.lifecycleId ?: lifecycleId)
    } else {
        adapterConfiguration.adapterId == instanceInformation.id
    }
}

/*
 * Builds the InstanceValue ranking key from a successful instance's eCPM and the priority in its
 * information.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

internal object InstanceValueMapper {
    fun toInstanceValue(instanceResult: InstanceResult2.Success): InstanceValue {
        return InstanceValue(
            ecpm = instanceResult.ecpm,
            priority = instanceResult.information.priority
        )
    }
}

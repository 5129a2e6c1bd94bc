/*
 * Pairs an adapter's waterfall configuration with the origin of the waterfall it came from, and
 * flattens both into an InternalInstanceInformation.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceWaterfallOrigin
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceInformation

data class WaterfallInstanceResolutionInfo(
    val adapterConfiguration: WaterfallAdapterConfiguration,
    val origin: InstanceWaterfallOrigin?
) {

    /**
     * Adapter fields and origin are passed positionally, so their order must match
     * InternalInstanceInformation's constructor.
     */
    fun toInstanceInformation() = InternalInstanceInformation(
        adapterConfiguration.adapterId,
        adapterConfiguration.name,
        adapterConfiguration.classname,
        adapterConfiguration.mediationKey,
        adapterConfiguration.reportSubNetwork,
        adapterConfiguration.ecpm,
        adapterConfiguration.notifyParams,
        origin,
        adapterConfiguration.priority
    )
}

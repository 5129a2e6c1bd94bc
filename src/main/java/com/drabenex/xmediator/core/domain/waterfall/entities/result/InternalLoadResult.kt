/*
 * Aggregates one waterfall load: the ordered per-instance results plus placement, configuration
 * and reporting data. Derived properties locate the first Success in the list. The with* methods
 * return modified copies and leave the receiver unchanged.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFOpportunityRule
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

data class InternalLoadResult(
    val id: String,
    val placementId: String,
    val waterfallId: String,
    val instances: List<InstanceResult2>,
    val adLifecycle: AdLifecycle,
    val extras: Map<String, Any?>,
    val stats: Map<String, Any?>,
    val customProperties: CustomProperties,
    val notifyParams: Map<String, Any?>?,
    val adConfiguration: AdConfiguration,
    val adType: AdType,
    val waterfallInfo: WaterfallInfo,
    val swapped: Boolean?,
    val iafInfo: IAFOpportunityRule?
) {
    /**
     * Body properties are computed at construction, and copy() calls the constructor, so copies
     * recompute them from their own instances.
     */
    val hasSuccess: Boolean = findFirstSuccess() != null

    /**
     * This is a one-based position, so [Failure, Unused, Success] gives 3, and no Success gives
     * null.
     */
    val successPosition: Int? = instances.indexOfFirst { it is InstanceResult2.Success }.takeIf { it >= 0 }?.plus(1)

    val successInstance: InstanceResult2.Success? = findFirstSuccess()

    fun findFirstSuccess(): InstanceResult2.Success? = instances
        .filterIsInstance<InstanceResult2.Success>()
        .firstOrNull()

    /**
     * When the toggle is on, swapped=true is also written into a fresh extras map; the original
     * map is not touched.
     */
    fun withSwapped(): InternalLoadResult = if (XMediatorToggles.extrasSwappedEnabled) {
        copy(extras = extras.toMutableMap().also { it["swapped"] = true }, swapped = true)
    } else {
        copy(swapped = true)
    }

    /**
     * Returns an empty string when no instance succeeded.
     */
    fun describeNetwork(): String = findFirstSuccess()?.let {
        "Network: ${it.information.name}" + (it.subNetwork?.let { subNetwork ->
            " - SubNetwork: $subNetwork"
        } ?: "")
    }.orEmpty()

    fun withImpressionInfo(impressionInfo: AdapterImpressionInfo?): InternalLoadResult = if (impressionInfo == null) {
        this
    } else {
        val success = findFirstSuccess()
        val instances = if (success != null) {
            // Matching uses data-class equality, so any element equal to the first Success is
            // replaced as well.
            instances.map { if (it == success) applyImpressionEcpm(success, impressionInfo) else it }
        } else {
            instances
        }
        copy(instances = instances)
    }
}

/*
 * Converts internal waterfall load results into the public LoadResult and InstanceResult types,
 * and folds adapter-reported eCPM data into successful instance results. applyReportedEcpm uses
 * load-time info and applyImpressionEcpm uses impression-time info. Each returns either a modified
 * copy of the Success or the same object unchanged.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.InstanceInformation
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * The lifecycle id comes from the load's AdLifecycle, each instance goes through toInstanceResult,
 * and waterfallId and extras pass through as they are.
 */
fun InternalLoadResult.toLoadResult(): LoadResult =
    LoadResult(
        waterfallId = waterfallId,
        instances = instances.map { it.toInstanceResult() },
        lifecycleId = adLifecycle.lifecycleId,
        extras = extras
    )

/**
 * Example: extras reported_ecpm = "1.25" gives ecpm 1.25f, while a missing or non-numeric value
 * such as "n/a" returns result untouched. subNetwork and creativeId change only when loadInfo
 * supplies non-null values.
 */
fun applyReportedEcpm(
    result: InstanceResult2.Success,
    loadInfo: AdapterLoadInfo?
): InstanceResult2.Success {
    // Only applies when the load extras carry a "reported_ecpm" that parses as a float
    loadInfo?.extras?.get("reported_ecpm")?.toString()?.toFloatOrNull()?.let { reportedEcpm ->
        val subNetwork = loadInfo.subNetwork?.apply {
            // The debug message is requested only when loadInfo has a subNetwork that replaces the
            // existing one.
            XMediatorLogger.debug(Category.waterfall) {
                describeSubNetworkReplacement(result, loadInfo)
            }
        } ?: result.subNetwork

        return result.copy(
            subNetwork = subNetwork,
            ecpm = reportedEcpm,
            creativeId = loadInfo.creativeId ?: result.creativeId
        )
    } ?: return result
}

fun applyImpressionEcpm(
    result: InstanceResult2.Success,
    info: AdapterImpressionInfo
): InstanceResult2.Success {
    // A null impression ecpm leaves result unchanged. The sub-network changes only when extras
    // hold reported_sub_network as a String, and creativeId is always kept.
    info.ecpm?.let { reportedEcpm ->
        val subNetwork = (info.extras["reported_sub_network"] as? String)?.apply {
            XMediatorLogger.debug(Category.waterfall) {
                describeImpressionSubNetworkReplacement(result, info)
            }
        } ?: result.subNetwork

        return result.copy(
            subNetwork = subNetwork,
            ecpm = reportedEcpm
        )
    } ?: return result
}

private fun describeSubNetworkReplacement(
    result: InstanceResult2.Success,
    loadInfo: AdapterLoadInfo
) = "subNetwork=${result.subNetwork} was replaced by reported_sub_network=${loadInfo.subNetwork}"

private fun describeImpressionSubNetworkReplacement(
    result: InstanceResult2.Success,
    impressionInfo: AdapterImpressionInfo
) = "subNetwork=${result.subNetwork} was replaced by " +
    "reported_sub_network=${impressionInfo.extras["reported_sub_network"] as? String}"

/**
 * Every variant builds InstanceInformation from information's id, name (given twice) and ecpm.
 * Failure adds latency and error, and Success adds latency, sub-network, creative id, eCPM,
 * mapping name and network name.
 */
private fun InstanceResult2.toInstanceResult(): InstanceResult = when (this) {
    is InstanceResult2.Failure -> {
        InstanceResult.Failure(
            InstanceInformation(information.id, information.name, information.name, information.ecpm),
            latency,
            error
        )
    }
    is InstanceResult2.Unused -> InstanceResult.Unused(
        InstanceInformation(information.id, information.name, information.name, information.ecpm)
    )
    is InstanceResult2.Success -> InstanceResult.Success(
        InstanceInformation(information.id, information.name, information.name, information.ecpm),
        latency,
        subNetwork,
        creativeId,
        ecpm,
        mapping.name,
        getNetworkName()
    )
}

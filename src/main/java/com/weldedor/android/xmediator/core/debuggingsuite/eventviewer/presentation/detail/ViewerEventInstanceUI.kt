/*
 * Turns one instance's latency result and the ad mapping into the strings, visibility flags and
 * color that a detail row displays. The single factory picks names by outcome, hides empty labels
 * and formats the eCPM. The private extensions below supply the status text and color.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.graphics.Color
import android.view.View
import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import java.util.Locale

/**
 * Values are ready for views: the visibility fields hold View constants, and statusColor holds a
 * packed color int.
 */
data class ViewerEventInstanceUI(
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String,
    val adNetworkNameVisibility: Int,
    val imageName: String,
    val statusText: String,
    val statusColor: Int,
    val latencyText: String,
    val ecpm: String,
) {
    companion object {
        fun from(
            instanceResult: InstanceResult2.LatencyResult,
            mapping: AdMapping,
        ): ViewerEventInstanceUI {
            // A fill takes both names from its own mapping. A failure takes the mediation name
            // from the given mapping and shows a network only for X3M keys.
            val (mediationName, adNetworkName) =
                when (instanceResult) {
                    is InstanceResult2.Success ->
                        Pair(
                            instanceResult.mapping.name,
                            instanceResult.getNetworkName(),
                        )

                    is InstanceResult2.Failure -> {
                        Pair(
                            mapping.name,
                            if (instanceResult.information.mediationKey == MediationKey.X3M) {
                                // Looks up the instance name in the mapping's networks and falls
                                // back to the raw instance name when there is no entry.
                                mapping.networks[instanceResult.information.name] ?: instanceResult.information.name
                            } else {
                                // A null network name later becomes an empty string, and its label
                                // is set to GONE.
                                null
                            },
                        )
                    }
                }

            // Empty labels are hidden with GONE. The eCPM keeps two decimals with a dot separator
            // whatever the device locale, so 1.5 becomes 1.50 and 0.126 becomes 0.13.
            return ViewerEventInstanceUI(
                mediationName = mediationName,
                mediationNameVisibility = if (mediationName.isNotEmpty()) View.VISIBLE else View.GONE,
                adNetworkName = adNetworkName.orEmpty(),
                adNetworkNameVisibility = if (adNetworkName.isNullOrEmpty()) View.GONE else View.VISIBLE,
                imageName = instanceResult.information.name,
                statusText = instanceResult.toStatusText(),
                statusColor = instanceResult.toStatusColor(),
                latencyText = instanceResult.toString(),
                ecpm = "%3.2f".format(
                    Locale.ENGLISH,
                    if (instanceResult is InstanceResult2.Success) instanceResult.ecpm else instanceResult.information.ecpm,
                ),
            )
        }
    }
}

/**
 * The instance's outcome as the detail row shows it: "Filled" or the failure's error.
 */
private fun InstanceResult2.LatencyResult.toStatusText(): String = when (this) {
    is InstanceResult2.Success -> "Filled"
    is InstanceResult2.Failure -> error.toString()
}

/**
 * Green for a fill, red for a failure.
 */
private fun InstanceResult2.LatencyResult.toStatusColor(): Int = when (this) {
    is InstanceResult2.Success -> Color.parseColor("#2E7D32")
    is InstanceResult2.Failure -> Color.parseColor("#C62828")
}

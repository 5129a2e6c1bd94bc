/*
 * Chooses the eCPM a loaded instance is ranked with. When the reportedEcpmOverride toggle is on
 * and the adapter's load extras hold a parseable "reported_ecpm", that number replaces the
 * configured eCPM and the swap is logged under the waterfall category; otherwise the configured
 * eCPM is returned unchanged.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal object EcpmOverrides {

    fun applyReportedEcpm(
        adapterLoadInfo: AdapterLoadInfo?,
        ecpm: Float,
        adapterName: String
    ): Float {
        if (XMediatorToggles.reportedEcpmOverride) {
            // The extra is turned to text and then parsed, so 2.5 or "2.5" both give 2.5f; null
            // info, a missing key or non-numeric text gives null.
            val reportedEcpm =
                adapterLoadInfo
                    ?.extras
                    ?.get("reported_ecpm")
                    ?.toString()
                    ?.toFloatOrNull()

            if (reportedEcpm != null) {
                when (XMediatorToggles.isIgnoreReportedEcpmZeroEnabled) {
                    // With this toggle on, a reported 0f is skipped and falls through to return
                    // the configured eCPM.
                    true ->
                        if (reportedEcpm != 0f) {
                            XMediatorLogger.info(Category.waterfall) { buildReplacementMessage(adapterName, ecpm, reportedEcpm) }
                            return reportedEcpm
                        }
                    false -> {
                        XMediatorLogger.info(Category.waterfall) { buildReplacementMessage(adapterName, ecpm, reportedEcpm) }
                        return reportedEcpm
                    }
                }
            }
        }
        return ecpm
    }

    private fun buildReplacementMessage(adapterName: String, ecpm: Float, reportedEcpm: Float?): String {
        return "$adapterName ecpm=$ecpm was replaced by the reported_ecpm=$reportedEcpm"
    }
}

/*
 * Holds the tuning values for banner viewability checks, with DEFAULT as a ready preset.
 */
package com.drabenex.xmediator.core.domain.banner

data class ViewabilityConfiguration(
    val time: Long,
    val interval: Long,
    val minVisibleArea: ViewabilityThreshold,
    val useNetworkCallback: Boolean,
    val viewErrorThreshold: Long,
    val closeErrorThreshold: Long,
    val iafDelayBetweenAds: Long?,
) {
    companion object {
        /**
         * The preset turns off the network callback, leaves the IAF delay null and sets the
         * close-error threshold to twice the view-error one.
         */
        val DEFAULT = ViewabilityConfiguration(
            time = 1_000,
            interval = 100,
            minVisibleArea = ViewabilityThreshold.Points(1L),
            useNetworkCallback = false,
            viewErrorThreshold = 1_000,
            closeErrorThreshold = 2_000,
            iafDelayBetweenAds = null
        )
    }
}

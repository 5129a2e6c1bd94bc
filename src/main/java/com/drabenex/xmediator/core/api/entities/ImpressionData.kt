package com.drabenex.xmediator.core.api.entities

/**
 * An ad shown to the user: where, through which network, and at which eCPM.
 */
data class ImpressionData(
    val id: String,
    val placementId: String,
    val adSpace: String?,
    val networkName: String,
    val subNetwork: String?,
    val creativeId: String?,
    val ecpm: Double,
    val waterfallId: String,
    val lifecycleId: String,
) {
    companion object {
        /**
         * Null unless the load has a successful instance: only a filled ad makes an impression.
         */
        @JvmStatic
        fun from(
            impressionId: String,
            loadResult: LoadResult,
            placementId: String,
            adSpace: String?,
        ): ImpressionData? {
            val success = loadResult.successResultOrNull() ?: return null
            return ImpressionData(
                id = impressionId,
                placementId = placementId,
                adSpace = adSpace,
                networkName = success.networkName,
                subNetwork = success.subNetwork,
                creativeId = success.creativeId,
                ecpm = success.ecpm.toDouble(),
                waterfallId = loadResult.waterfallId,
                lifecycleId = loadResult.lifecycleId,
            )
        }
    }
}

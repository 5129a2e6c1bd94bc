/*
 * Holds a waterfall in the shape Gson reads and writes, naming each property's JSON key through
 * SerializedName; the nullable timing, confidence and notify fields come back null when their keys
 * are absent.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallAdapterConfigurationDTO
import com.google.gson.annotations.SerializedName

internal data class CachedWaterfallDTO(
    @SerializedName("waterfall_id") val waterfallId: String,
    @SerializedName("auto_refresh") val autoRefresh: Long?,
    @SerializedName("auto_load_delay") val autoloadDelay: Long?,
    @SerializedName("confidence_threshold") val confidenceThreshold: Long?,
    @SerializedName("confidence_timeout") val confidenceTimeout: Long?,
    @SerializedName("instances") val instances: List<WaterfallAdapterConfigurationDTO>,
    @SerializedName("notify_params") val notifyParams: Map<String, Any>?
)

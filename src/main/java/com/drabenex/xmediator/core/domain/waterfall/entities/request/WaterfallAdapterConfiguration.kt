package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import kotlin.time.Duration

/** One instance of a waterfall as the server sends it: the adapter to load and how to load it. */
data class WaterfallAdapterConfiguration(
    val adapterId: String,
    val name: String,
    val classname: String,
    val mediationKey: MediationKey,
    val reportSubNetwork: Boolean,
    val enableAutoRefresh: Boolean,
    val params: Map<String, Any>,
    val ecpm: Float,
    val timeout: Duration,
    val confidence: Int,
    val notifyParams: Map<String, Any>?,
    val mode: AdSourceMode,
    val priority: Int,
    val cacheable: Boolean,
) {
    val isServerBidding: Boolean
        get() = mode == AdSourceMode.SERVER_BIDDING
}

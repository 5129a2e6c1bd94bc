/*
 * Carries a resolved waterfall: its id, lifecycle, adapter configurations, confidence threshold
 * and timeout, and banner auto-refresh interval. It also holds the notify parameters, an optional
 * next phase, an instance-caching flag for server bids, cache info and an optional extra
 * resolution time.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import kotlin.time.Duration

data class Waterfall(
    val id: String,
    val adLifecycle: AdLifecycle,
    val instances: List<WaterfallAdapterConfiguration>,
    val confidenceThreshold: Int,
    val confidenceTimeout: Long,
    val autoRefresh: RefreshInterval,
    val notifyParams: Map<String, Any?>?,
    val nextPhase: Phase?,
    val serverBidsInstanceCaching: Boolean,
    val waterfallInfo: WaterfallInfo,
    val resolutionExtraTime: Duration?
)

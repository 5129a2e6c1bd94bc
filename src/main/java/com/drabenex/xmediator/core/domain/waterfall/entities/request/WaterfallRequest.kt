package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CachesState
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsent
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.segmentation.stats.BehavioralReports
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.SessionScope
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInfo
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance

/**
 * The request for a load's next phase: it reports the previous waterfall's result and asks for the
 * waterfall of nextPhase.
 */
data class WaterfallRequest(
    val adLifecycle: AdLifecycle,
    val loadResult: InternalLoadResult,
    val sessionId: String,
    val appDetails: AppDetails,
    val placementId: String,
    val adType: AdType,
    val lifecycleId: String,
    val test: Boolean,
    val verbose: Boolean,
    val customProperties: CustomProperties,
    val userProperties: UserProperties,
    val device: DeviceInfo2,
    val stats: Map<String, Any>,
    val consent: CmpEnrichedConsent,
    val globalStatsReport: GlobalStatsReport,
    val nextPhase: Phase,
    val discardedCachedInstances: List<DiscardedCachedInstance>?,
    val trackingEvent: SessionScope?,
    val partner: CachesState?,
    val waterfallInfo: WaterfallInfo,
    val segmentationStats: BehavioralReports?,
)

package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CachesState
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsent
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.segmentation.stats.BehavioralReports
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.SessionScope
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.Debugging

/** The first waterfall request of a load: what is asked for, with the bids, device, app and user state. */
data class WaterfallConfigRequest(
    val adLifecycle: AdLifecycle,
    val sessionId: String,
    val appDetails: AppDetails,
    val placementId: String,
    val lifecycleId: String,
    val adType: AdType,
    val test: Boolean,
    val verbose: Boolean,
    val stats: Map<String, Any>,
    val bidResults: BidResults,
    val device: DeviceInfo2,
    val appStatus: AppStatus,
    val size: Banner.Size?,
    val userProperties: UserProperties,
    val customProperties: CustomProperties,
    val consent: CmpEnrichedConsent,
    val globalStatsReport: GlobalStatsReport,
    val trackingEvent: SessionScope?,
    val partner: CachesState?,
    val segmentationStats: BehavioralReports?,
    val debugging: Debugging?,
)

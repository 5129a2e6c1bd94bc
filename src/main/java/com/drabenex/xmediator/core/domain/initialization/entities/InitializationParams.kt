package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsent
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.segmentation.stats.BehavioralReports
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatus
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.Debugging

/** What the init request is built from: the session, flags, user, app, device, consent and stats at start. */
data class InitializationParams(
    val sessionId: String,
    val test: Boolean,
    val verbose: Boolean,
    val userProperties: UserProperties,
    val environment: AppDetails,
    val deviceInfo: DeviceInfo2,
    val appStatus: AppStatus,
    val consent: CmpEnrichedConsent,
    val lifetimeStats: GlobalStatsReport,
    val timeSeries: BehavioralReports?,
    val debugging: Debugging?,
)

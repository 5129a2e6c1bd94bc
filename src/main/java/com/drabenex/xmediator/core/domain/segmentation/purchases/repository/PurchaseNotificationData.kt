/*
 * Bundles a purchase with the app, device, user-property, consent, stats and test-group context
 * sent alongside it; ReportedPurchaseBuilder fills it and ApiPurchaseRepository turns it into a
 * PurchaseReport.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsent
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.initialization.entities.ABTest2
import com.drabenex.xmediator.core.domain.segmentation.purchases.ReportedPurchase
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport

/**
 * initializations is nullable and is passed straight from
 * InitializationRepository.pendingRequests.
 */
class PurchaseNotificationData(
    val purchase: ReportedPurchase,
    val sessionId: String,
    val isTracked: Boolean,
    val isEnabled: Boolean,
    val appDetails: AppDetails,
    val device: DeviceInfo2,
    val userProperties: UserProperties,
    val consent: CmpEnrichedConsent,
    val globalStatsReport: GlobalStatsReport,
    val initializations: List<ABTest2>?
)

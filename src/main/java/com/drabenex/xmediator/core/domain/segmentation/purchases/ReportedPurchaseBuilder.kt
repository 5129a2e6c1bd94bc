/*
 * Assembles the payload for a purchase notification by pairing a ReportedPurchase with app,
 * device, user-property, consent and stat snapshots. It also adds settings read from
 * InitializationRepository. Collaborators come in through the constructor. The app key, settings
 * and pending requests are read from InitializationRepository on each build call, so they reflect
 * that moment rather than construction time.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.initialization.entities.DebugSettingsResolver
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseNotificationData
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

internal class ReportedPurchaseBuilder(
    private val appDetails: AppDetails,
    private val deviceProvider: RequestBuilder2,
    private val userPropertiesService: UserPropertiesStore,
    private val globalStatsReporter: GlobalStatService,
    private val consentRepository: ConsentSnapshotProvider
) {

    suspend fun build(purchase: ReportedPurchase): PurchaseNotificationData {
        // The payload's sessionId is filled from the app key here, not from purchase.sessionId.
        val request = InitializationRepository.appKey

        // Settings are resolved twice, once for each flag: isTracked takes the test flag and
        // isEnabled takes the verbose flag.
        return PurchaseNotificationData(
            purchase = purchase,
            sessionId = request,
            isTracked = DebugSettingsResolver.resolve(InitializationRepository.settings).test,
            isEnabled = DebugSettingsResolver.resolve(InitializationRepository.settings).verbose,
            appDetails = appDetails,
            device = deviceProvider.build(),
            userProperties = userPropertiesService.userProperties,
            consent = consentRepository.fetchSnapshot(),
            globalStatsReport = globalStatsReporter.createStats(GlobalStatsReport.StatsReason.SDK_EVENT),
            initializations = InitializationRepository.pendingRequests
        )
    }
}

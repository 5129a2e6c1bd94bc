/*
 * Gathers the data needed to initialize the SDK into one InitializationParams. The data comes from
 * the session, user properties, device and app-status builders, the consent snapshot, global and
 * behavioral stats, and A/B-test debugging. Every source is read once, one after another, in a
 * single suspend call. Each IAB consent field present in the snapshot is logged twice: an info
 * line that only notes the field is present, and a debug line carrying its raw value.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.domain.segmentation.stats.StatsCollector
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestProvider
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

/**
 * The two Boolean flags are not inspected here; they are copied unchanged into the result.
 */
class SdkInitialization(
    private val isTestMode: Boolean,
    private val isConsentRequired: Boolean,
    private val appDetails: AppDetails,
    private val deviceProvider: RequestBuilder2,
    private val appStatusProvider: RequestProvider,
    private val consentRepository: ConsentSnapshotProvider,
    private val userPropertiesService: UserPropertiesStore,
    private val sessionManager: SessionManager2,
    private val globalStatsReporter: GlobalStatService,
    private val behavioralStatsService: StatsCollector,
    private val abTestService: ABTestService,
    ) {
    /**
     * The providers are queried sequentially, not concurrently, so the total time is the sum of
     * each call.
     */
    suspend fun initialize(): InitializationParams {
        val sessionId = sessionManager.currentSession.sessionId
        val userProperties = userPropertiesService.userProperties
        val deviceInfo = deviceProvider.build()
        val appStatus = appStatusProvider.get()
        // The single snapshot fetched here is both logged and returned, so the log lines describe
        // exactly the consent sent onward.
        val consent = consentRepository.fetchSnapshot()

        // A null field skips both of its log lines. The info message never includes the value;
        // only the debug message carries it.
        consent.cmpConsent.gdprApplies?.also {
            XMediatorLogger.info(InitializationLogTags.tag) {
                "IABTCF_gdprApplies is present"
            }
            XMediatorLogger.debug(InitializationLogTags.tag) { describeGdprApplies(it) }
        }

        consent.cmpConsent.tcString?.also {
            XMediatorLogger.info(InitializationLogTags.tag) {
                "IABTCF_TCString is present"
            }

            XMediatorLogger.debug(InitializationLogTags.tag) { describeTcString(it) }
        }

        consent.cmpConsent.usPrivacyString?.also {
            XMediatorLogger.info(InitializationLogTags.tag) {
                "IABUSPrivacy_String is present"
            }

            XMediatorLogger.debug(InitializationLogTags.tag) { describeUsPrivacyString(it) }
        }

        consent.cmpConsent.additionalConsentString?.also {
            XMediatorLogger.info(InitializationLogTags.tag) {
                "IABTCF_AddtlConsent is present"
            }

            XMediatorLogger.debug(InitializationLogTags.tag) {
                describeAddtlConsent(it)
            }
        }

        // Global stats are built with the SDK_EVENT reason for this initialization.
        val statsReport = globalStatsReporter.createStats(GlobalStatsReport.StatsReason.SDK_EVENT)
        val behavioralReports = behavioralStatsService.getSnapshot()
        val debugging = abTestService.getDebugging()

        // Arguments are positional, so they must match the InitializationParams constructor order.
        // Swapping the two Booleans or two same-typed values would still compile.
        return InitializationParams(
            sessionId,
            isTestMode,
            isConsentRequired,
            userProperties,
            appDetails,
            deviceInfo,
            appStatus,
            consent,
            statsReport,
            behavioralReports,
            debugging
        )
    }

    /**
     * The helpers only format messages, embedding each value verbatim after its IAB key name.
     */
    companion object {
        private fun describeGdprApplies(value: Int) =
            "IABTCF_gdprApplies contents: $value"

        private fun describeTcString(value: String) =
            "IABTCF_TCString contents: $value"

        private fun describeUsPrivacyString(value: String) =
            "IABUSPrivacy_String contents: $value"

        private fun describeAddtlConsent(value: String) =
            "IABTCF_AddtlConsent contents: $value"
    }
}

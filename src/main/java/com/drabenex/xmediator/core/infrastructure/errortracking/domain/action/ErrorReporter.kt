/*
 * Logs an error report at a level chosen by its type and, when asked, hands it to the error-report
 * request through handleRequest. submitReport is the entry point: it always logs first, then
 * reports success or failure of the send step. sendNativeCrashes feeds each unreported native
 * crash through submitReport and marks only the ones that came back true. retryWithBackoff is a
 * separate helper that retries a suspending block with growing delays.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action

import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorMessageBuilder
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.DeviceConfig
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportApi
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.NativeCrashesRepository
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ErrorReporter(
    private val scope: CoroutineScope,
    private val crashRepository: CrashReportRepository,
    private val nativeCrashesRepository: NativeCrashesRepository,
    private val errorMessageBuilder: ErrorMessageBuilder,
    internal val errorReportsApi: ErrorReportApi,
    internal val appDetails: AppDetails,
    internal val userPropertiesService: UserPropertiesStore,
    internal val deviceProvider: RequestBuilder2,
    internal val appStatusProvider: RequestProvider,
    internal val reportingEnabled: Boolean,
    internal val verboseLogging: Boolean,
    internal val consentRepository: ConsentSnapshotProvider,
    internal val globalStatsReporter: GlobalStatService
) {

    /**
     * Returns false when the report was meant for the API and sending it failed; otherwise
     * returns true.
     */
    suspend fun submitReport(errorReport: ErrorReport, runActivateIfNeeded: Boolean): Boolean {
        // Logging happens before and regardless of the send, so a report is logged even when it is
        // never sent.
        logEvent(errorReport)

        if (runActivateIfNeeded) {
            // Starts false and is set only after notifyError returns, so any path where the block
            // does not complete leaves it false.
            var sent = false
            handleRequest {
                notifyError(errorReport).also { sent = true }
            }
            return sent
        }

        // A report not meant for sending counts as handled, so callers such as sendNativeCrashes
        // treat it as done.
        return true
    }

    private suspend fun logEvent(errorReport: ErrorReport) {
        val message = errorMessageBuilder.build(errorReport)
        // Type matching ignores case: "EXIT" logs as info, "Init" as warning, and any other or
        // unknown type as error.
        if (errorReport.type.equals("exit", ignoreCase = true)) {
            XMediatorLogger.info(Category.DeviceConfig) { message }
        } else if (errorReport.type.equals("init", ignoreCase = true)) {
            XMediatorLogger.warning(Category.DeviceConfig) { message }
        } else {
            XMediatorLogger.error(Category.DeviceConfig) { message }
        }
    }

    // Tries the block up to maxAttempts times with exponential backoff; the last attempt's exception propagates.
    internal suspend fun <T : Any> retryWithBackoff(
        maxAttempts : Int,
        initialDelay: Long,
        maxDelay    : Long,
        factor      : Double,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelay

        // Runs maxAttempts - 1 guarded tries; with maxAttempts of 1 or less nothing repeats and
        // the block runs once below.
        repeat(maxAttempts - 1){ attempt ->
            try {
                return block()
            } catch (e: Exception) {
                XMediatorLogger.error(Category.apiRequest) {
                    "Send error request failed (attempt ${attempt + 1}/$maxAttempts): ${e::class.java.simpleName} - ${e.message}\n${e.stackTraceToString()}"
                }
                delay(currentDelay)
                // With initialDelay 100, factor 2.0 and maxDelay 1000, the waits are 100, 200,
                // 400, 800, then 1000 from there on.
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
            }
        }
        // The final attempt is unguarded so its exception reaches the caller.
        return block()
    }

    suspend fun sendNativeCrashes() {
        val unreported = nativeCrashesRepository.getUnreportedCrashes()
        // Each crash is submitted in order before any is marked.
        val reported = unreported.mapNotNull { nativeCrash ->
            if (submitReport(nativeCrash, true)) nativeCrash else null
        }
        // Crashes whose send returned false stay unreported and are picked up again by the next
        // call.
        reported.forEach { nativeCrashesRepository.markReported(it) }
    }
}

/*
 * Builds an ANR error report from a caller-supplied component signature, short message and stack
 * trace, and hands it to the crash report repository to be saved. The report id comes from the
 * factory's idProvider, the timestamp is in whole seconds, and the stack frames are joined into
 * one pipe-separated string.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.action

import com.drabenex.xmediator.core.infrastructure.errortracking.common.AdNetworkSignature
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

class AnrErrorReporter(
    private val errorReportFactory: ErrorReportFactory,
    private val repository: CrashReportRepository
) {

    /**
     * The timestamp divides System.currentTimeMillis() by 1000 and truncates, so 12999 ms becomes
     * 12. The thread count is Thread.activeCount() at call time.
     */
    fun reportAnr(
        errorRule: AdNetworkSignature,
        shortMsg: String,
        stacktrace: Array<StackTraceElement>
    ) {
        // Toggles and A/B tests are read at save time, so the report holds their state when
        // the ANR is reported.
        repository.save(
            ErrorReport(
                id = errorReportFactory.idProvider(),
                type = "anr",
                timestamp = System.currentTimeMillis() / 1000,
                component = errorRule.value,
                message = shortMsg,
                threadCount = Thread.activeCount(),
                stacktrace = stacktrace.joinToString("|"),
                toggles = XMediatorToggles.all,
                abTests = InitializationRepository.pendingRequests
            )
        )
    }
}

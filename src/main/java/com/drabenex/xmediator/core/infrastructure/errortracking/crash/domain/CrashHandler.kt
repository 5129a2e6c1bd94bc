package com.drabenex.xmediator.core.infrastructure.errortracking.crash.domain

import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorAttributionService
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Records uncaught exceptions thrown from an ad network's code as "crash" reports in the pending
 * report store, so they are sent on a later start. The handler installed before it always gets the
 * exception afterwards, so the app still crashes as it would without the SDK.
 */
class CrashHandler(
    private val errorAttributionService: ErrorAttributionService,
    private val errorReportFactory: ErrorReportFactory,
    private val repository: CrashReportRepository,
) : Thread.UncaughtExceptionHandler {

    /** Set by the first starter (SdkInitializer uses getAndSet), so the handler is installed once. */
    val started = AtomicBoolean(false)

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun start() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        XMediatorLogger.info(InitializationLogTags.Initialization) { "Installed crash tracker" }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            // Only crashes attributed to a known network's packages are stored.
            val signature = errorAttributionService.incomingError(throwable.stackTrace)
            if (signature != null) {
                repository.save(
                    ErrorReport(
                        id = errorReportFactory.idProvider(),
                        type = "crash",
                        timestamp = System.currentTimeMillis() / 1000,
                        component = signature.value,
                        message = throwable.toString(),
                        threadCount = Thread.activeCount(),
                        stacktrace = throwable.stackTrace.joinToString("|"),
                        toggles = XMediatorToggles.all,
                        abTests = InitializationRepository.pendingRequests,
                    )
                )
            }
        } catch (e: Exception) {
            // Recording must never replace the original crash.
        }
        previousHandler?.uncaughtException(thread, throwable)
    }
}

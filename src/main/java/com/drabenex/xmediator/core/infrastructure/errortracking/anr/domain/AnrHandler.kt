/*
 * Watches for this process becoming not responding and reports each episode once. start feeds app
 * visibility changes into AnrStateCollector on the main thread, and the collector runs pollTask on
 * the scheduler only while the app is in the foreground. pollTask finds this uid in the system's
 * error-state list and captures the main thread's stack. It then gets an error ID from the
 * attribution service and hands it to the reporter.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Process
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.action.AnrErrorReporter
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorAttributionService
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

class AnrHandler(
    context: Application,
    val errorAttributionService: ErrorAttributionService,
    val saveAnr: AnrErrorReporter
) {

    val appContext = context.applicationContext
    val uid = Process.myUid()

    /**
     * A single thread means poll runs never overlap, so lastStackTrace and anrReported are only
     * changed from that thread.
     */
    val scheduler = Executors.newSingleThreadScheduledExecutor()
    val anrState = AppVisibilityState()

    val scope = CoroutineScope(Dispatchers.Main)
    val started = AtomicBoolean(false)

    var pollFuture: ScheduledFuture<*>? = null
    var lastStackTrace: Array<StackTraceElement>? = null
    var anrReported = false

    // Reports a not-responding state of this process once, until the process recovers
    val pollTask = Runnable {
        try {
            val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val info = am.processesInErrorState?.firstOrNull { it.uid == uid }

            if (info?.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                val stackTrace = Looper.getMainLooper().thread.stackTrace

                val errorID = errorAttributionService.incomingError(stackTrace)

                // A null lastStackTrace never matches, so the first not-responding poll with a
                // non-null ID gets reported. A later poll with an identical stack is skipped.
                if (!stackTrace.contentEquals(lastStackTrace) && errorID != null) {
                    lastStackTrace = stackTrace

                    if (!anrReported) {
                        anrReported = true
                        saveAnr.reportAnr(errorID, info.shortMsg, stackTrace)
                    }
                }
            } else {
                // Any poll without a NOT_RESPONDING entry for this uid ends the episode, which
                // allows the next episode to be reported.
                anrReported = false
            }
        } catch (e: Exception) {
            // Polling failures are ignored
        }
    }

    fun start() {
        // Only the first call gets past this check, so repeated start calls don't add extra
        // visibility collectors.
        if (started.getAndSet(true)) return

        XMediatorLogger.info(InitializationLogTags.Initialization) {
            "Installed anr tracker"
        }
        scope.launch {
            anrState.appVisibilityFlow.collect(
                AnrStateCollector(this@AnrHandler)
            )
        }
    }
}

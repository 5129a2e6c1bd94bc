/*
 * Installs StrictMode thread and VM policies that log each violation as an error instead of
 * applying a crash or death penalty. The violation listeners run synchronously on the reporting
 * thread through DirectExecutor. The message builders are kept apart from the logging functions.
 */
package com.drabenex.xmediator.core.domain.strictmode

import android.os.Build
import android.os.StrictMode
import android.os.strictmode.Violation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.Executor

@Suppress("MaxLineLength", "MaximumLineLength")
internal object StrictModePolicies {

    fun enable() {
        // penaltyListener and android.os.strictmode.Violation need API 28 (P), so on older devices
        // enable installs nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

        // setThreadPolicy applies only to the thread that calls enable, so disk or network checks
        // cover just that thread.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyListener(DirectExecutor(), ::logThreadViolation)
                .build()
        )

        // The VM policy is process-wide, and only the four leak checks listed here are turned on.
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectActivityLeaks()
                .detectLeakedClosableObjects()
                .detectLeakedSqlLiteObjects()
                .detectLeakedRegistrationObjects()
                .penaltyListener(DirectExecutor(), ::logVmViolation)
                .build()
        )
    }

    private fun logThreadViolation(violation: Violation) {
        XMediatorLogger.error { threadViolationMessage(violation) }
    }

    internal fun threadViolationMessage(violation: Violation): String {
        // The full stack trace is included so the log shows the call site that broke the policy.
        return "(StrictMode): Thread policy violation: ${violation.stackTraceToString()}"
    }

    private fun logVmViolation(violation: Violation) {
        XMediatorLogger.error { vmViolationMessage(violation) }
    }

    internal fun vmViolationMessage(violation: Violation): String {
        return "(StrictMode): VM policy violation: ${violation.stackTraceToString()}"
    }

    // Runs violation callbacks on the thread that reports them.
    private class DirectExecutor : Executor {
        override fun execute(r: Runnable) {
            r.run()
        }
    }
}

/*
 * Translates the platform's ApplicationExitInfo records into AppExitInfo values and is only usable
 * on API 30 (R) and above. The reason code and the process importance are each mapped through a
 * when, and any code without a branch becomes UNKNOWN. The exit timestamp is divided by 1000 to
 * get seconds. The optional trace stream is read into a string and capped at 10000 characters, and
 * a failure while reading gives a null trace instead of throwing.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.AppExitReason
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.AppExitImportance
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.AppExitInfo
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Maps Android [ApplicationExitInfo] to internal [AppExitInfo] representation.
 */
@RequiresApi(Build.VERSION_CODES.R)
internal object AppExitMapper {

    private val TAG = Category("APP-EXIT-MAPPER")

    /**
     * Converts a system [ApplicationExitInfo] to the internal [AppExitInfo].
     */
    fun toAppExitInfo(androidExitInfo: ApplicationExitInfo): AppExitInfo {
        // Any reason code without a branch, including REASON_UNKNOWN, becomes
        // AppExitReason.UNKNOWN. Nothing in this mapper produces EMPTY.
        val reason = when (androidExitInfo.reason) {
            ApplicationExitInfo.REASON_SIGNALED -> AppExitReason.SIGNALED
            ApplicationExitInfo.REASON_LOW_MEMORY -> AppExitReason.LOW_MEMORY
            ApplicationExitInfo.REASON_CRASH -> AppExitReason.CRASH
            ApplicationExitInfo.REASON_CRASH_NATIVE -> AppExitReason.CRASH_NATIVE
            ApplicationExitInfo.REASON_ANR -> AppExitReason.ANR
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> AppExitReason.INITIALIZATION_FAILURE
            ApplicationExitInfo.REASON_PERMISSION_CHANGE -> AppExitReason.PERMISSION_CHANGE
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> AppExitReason.EXCESSIVE_RESOURCE_USAGE
            ApplicationExitInfo.REASON_USER_REQUESTED -> AppExitReason.USER_REQUESTED
            ApplicationExitInfo.REASON_USER_STOPPED -> AppExitReason.USER_STOPPED
            ApplicationExitInfo.REASON_DEPENDENCY_DIED -> AppExitReason.DEPENDENCY_DIED
            ApplicationExitInfo.REASON_OTHER -> AppExitReason.OTHER
            else -> AppExitReason.UNKNOWN
        }
        // ApplicationExitInfo.timestamp is in milliseconds since the epoch, so dividing by 1000
        // gives the same seconds unit that the ANR reporter uses. For example, 1234567 ms becomes
        // 1234.
        return AppExitInfo(
            reason = reason,
            timestamp = androidExitInfo.timestamp / 1000,
            description = androidExitInfo.description,
            importance = when (androidExitInfo.importance) {
                // Importance is matched by exact value, and any value not listed here falls to
                // UNKNOWN.
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE ->
                    AppExitImportance.GONE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ->
                    AppExitImportance.FOREGROUND
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE ->
                    AppExitImportance.FOREGROUND_SERVICE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING ->
                    AppExitImportance.TOP_SLEEPING
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ->
                    AppExitImportance.VISIBLE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE ->
                    AppExitImportance.PERCEPTIBLE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE ->
                    AppExitImportance.CANT_SAVE_STATE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE ->
                    AppExitImportance.SERVICE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED ->
                    AppExitImportance.CACHED
                else -> AppExitImportance.UNKNOWN
            },
            status = androidExitInfo.status,
            trace = androidExitInfo.readTraceInputStream()
        )
    }

    /**
     * Reads the trace from this process exit info, truncated to 10000 characters.
     */
    private fun ApplicationExitInfo.readTraceInputStream(): String? {
        // The use call closes the stream even when reading throws. Any Exception is logged as a
        // warning and becomes a null trace, so the mapping still finishes.
        return try {
            // traceInputStream is null when the system kept no trace for this exit. In that case
            // the whole expression returns null without logging.
            traceInputStream?.use { stream ->
                stream.bufferedReader().use { it.readText() }.let { trace ->
                    if (trace.length > 10000) {
                        XMediatorLogger.debug(TAG) {
                            "Trace size exceeded limit, truncating from ${trace.length} to 10000"
                        }
                        // The full text is read into memory before it is cut. For example, a
                        // 25000-character trace keeps its first 10000 characters plus a newline
                        // and the truncated marker, so the result is slightly longer than 10000.
                        trace.take(10000) + "\n... [truncated]"
                    } else {
                        trace
                    }
                }
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(TAG) { "Failed to read trace input stream: $e" }
            null
        }
    }
}

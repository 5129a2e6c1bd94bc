/*
 * Looks up the application's recorded process exits through ActivityManager and answers
 * resolveReason with the most recent one, optionally limited to a set of reasons. The first call
 * reads the exits, maps them through AppExitMapper, filters them and picks the newest, then stores
 * the result. Later calls return that stored value whatever reasons they ask for. When no exit
 * matches, a placeholder EMPTY exit with timestamp 0 stands in.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.AppExitReason
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.AppExitImportance
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.AppExitInfo
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.repository.AppExitReasonResolver
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Reads recent application exit reasons from the Android system.
 *
 * This class reads the list of process exits that have occurred for the current application
 * and caches the most recent one.
 */
@RequiresApi(Build.VERSION_CODES.R)
internal class AppExitReader(
    private val application: Application
) : AppExitReasonResolver {

    /**
     * NotCached and Cached(null) are different states. Cached(null) records that a read already
     * happened and found nothing, which happens when readExitInfos returns an empty list after an
     * exception, so the read is not tried again.
     */
    sealed class CacheState {
        data object NotCached : CacheState()
        data class Cached(val value: AppExitInfo?) : CacheState()
    }

    /**
     * This is set on the first resolveReason call and never reset, so the stored result lasts as
     * long as this reader.
     */
    private var cacheState: CacheState = CacheState.NotCached
    private val logTag = Category("APP-EXIT-REPORTER")

    override fun resolveReason(wantedReasons: Set<AppExitReason>?): AppExitInfo? {
        return when (val state = cacheState) {
            is CacheState.Cached -> {
                XMediatorLogger.debug(logTag) {
                    "Returning cached exit info: ${state.value}"
                }
                state.value
            }

            is CacheState.NotCached -> {
                val exits = readExitInfos(wantedReasons)
                XMediatorLogger.debug(logTag) { "Found ${exits.size} application exits" }
                // maxByOrNull picks the latest timestamp in seconds. It returns null only for an
                // empty list, because any successful read holds at least the EMPTY placeholder.
                exits.maxByOrNull { it.timestamp }.also { lastExit ->
                    cacheState = CacheState.Cached(lastExit)
                    XMediatorLogger.debug(logTag) { "Selected exit: $lastExit" }
                }
            }
        }
    }

    private fun readExitInfos(wantedTypes: Set<AppExitReason>?): List<AppExitInfo> {
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        return try {
            // Passing 0 for pid and 0 for maxNum asks for all recorded exits of every process in
            // this package.
            val exitInfoList = activityManager.getHistoricalProcessExitReasons(application.packageName, 0, 0)

            val exitInfos = exitInfoList
                .map { AppExitMapper.toAppExitInfo(it) }

            // A null or empty wantedTypes set means no filtering is applied. For example, asking
            // for {ANR} when the history holds only CRASH exits gives the EMPTY placeholder, not
            // an empty list.
            wantedTypes?.takeIf { it.isNotEmpty() }?.let { types ->
                val filteredInfos = exitInfos.filter { exitInfo -> types.contains(exitInfo.reason) }
                if (filteredInfos.isEmpty()) listOf(
                    AppExitInfo(
                        AppExitReason.EMPTY, 0L, null, AppExitImportance.UNKNOWN, 0, null
                    )
                ) else filteredInfos
            } ?: run {
                if (exitInfos.isEmpty()) listOf(
                    AppExitInfo(
                        AppExitReason.EMPTY, 0L, null, AppExitImportance.UNKNOWN, 0, null
                    )
                ) else exitInfos
            }
        } catch (e: SecurityException) {
            XMediatorLogger.warning(logTag) { "Unable to read historical process exit reasons: ${e.message} / ${e.localizedMessage}" }
            // Both catch branches return an empty list, which resolveReason then stores as
            // Cached(null).
            emptyList()
        } catch (e: Exception) {
            XMediatorLogger.warning(logTag) { "Unexpected error reading historical process exit reasons: $e" }
            emptyList()
        }
    }
}

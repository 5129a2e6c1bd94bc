/*
 * Finds native crashes of the app's own processes in Android's exit history and turns the ones not
 * yet reported into ErrorReport objects. A crash is identified by its timestamp in whole seconds,
 * kept as a string set in a DataStore preference. getUnreportedCrashes reads the history and that
 * set and returns only crashes not in the set. markReported adds a report's timestamp to the set,
 * so it has to be called for each report once it is handled, or the same crash comes back on every
 * read.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class AndroidNativeCrashesRepository(
    private val application: Application,
    private val dataStore: DataStore<Preferences>,
    private val errorReportFactory: ErrorReportFactory,
) : NativeCrashesRepository {

    // Holds the timestamps (in seconds) of native crashes already reported
    val reportedCrashesKey = stringSetPreferencesKey("reported_native_crashes")

    private val logTag = Category("NATIVE-REPORTER")

    override suspend fun getUnreportedCrashes(): List<ErrorReport> {
        // ApplicationExitInfo exists only from API 30 (R), so older devices get an empty list
        // instead of a call that can't run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            XMediatorLogger.debug(logTag) { unsupportedVersionMessage() }
            return emptyList()
        }
        val exitReasons = getHistoricalExitReasons()
        val reportedCrashes = getReportedErrors()
        val reports = exitReasons
            .filter { !reportedCrashes.contains((it.timestamp / 1000).toString()) }
            .map {
                // Reports are built fresh on every call, so a crash read twice before it is marked
                // gets two different ids. The fixed fields mark it as a native crash with thread
                // count 0 and no stacktrace or toggles.
                ErrorReport(
                    id = errorReportFactory.idProvider(),
                    type = "crash",
                    timestamp = it.timestamp / 1000,
                    component = "native",
                    message = it.description,
                    threadCount = 0,
                    stacktrace = null,
                    toggles = emptySet(),
                    abTests = InitializationRepository.pendingRequests
                )
            }
        XMediatorLogger.debug(logTag) { reports.returnedCountMessage() }
        return reports
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getHistoricalExitReasons(): List<ApplicationExitInfo> {
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return try {
            // Process id 0 and maximum count 0 ask for records of every process of this package,
            // with no limit on their number. Only native crash exits are kept.
            activityManager.getHistoricalProcessExitReasons(application.packageName, 0, 0)
                .filter { it.reason == ApplicationExitInfo.REASON_CRASH_NATIVE }
        } catch (e: SecurityException) {
            XMediatorLogger.warning(logTag) { e.securityErrorMessage() }
            emptyList()
        } catch (e: Exception) {
            XMediatorLogger.warning(logTag) { e.unexpectedErrorMessage() }
            emptyList()
        }
    }

    private suspend fun getReportedErrors(): Set<String> {
        // Only the first value of the data flow is taken. A missing key, or a flow that ends with
        // no value, gives an empty set.
        return dataStore.data.map { it[reportedCrashesKey] }.firstOrNull().orEmpty()
    }

    override suspend fun markReported(errorReport: ErrorReport) {
        XMediatorLogger.debug(logTag) { errorReport.setReportedMessage() }
        // edit runs the read and the write as one transaction, so concurrent marks don't drop each
        // other's entries. plus builds a new set because the stored value is a read-only Set.
        dataStore.edit { preferences ->
            val initialSet = preferences[reportedCrashesKey].orEmpty()
            // The timestamp is stored as it is. It matches the filter only because reports from
            // this class already hold seconds.
            preferences[reportedCrashesKey] = initialSet.plus(errorReport.timestamp.toString())
        }
    }

    /**
     * Text builders for log lines. The logger receives them inside lambdas, not as ready strings.
     */
    internal companion object {

        fun unsupportedVersionMessage() = "Native crashes tracking not available for this Android version."

        fun List<ErrorReport>.returnedCountMessage() = "Returning ${size} native crashes"

        fun SecurityException.securityErrorMessage() =
            "Unable to read historical process exit reasons: $message / $localizedMessage"

        fun Exception.unexpectedErrorMessage() = "Unexpected error reading historical process exit reasons: $this"

        /**
         * Relies on ErrorReport.toString, so the whole report, stacktrace included, appears in the
         * debug log.
         */
        fun ErrorReport.setReportedMessage() = "setReported: $this"
    }
}

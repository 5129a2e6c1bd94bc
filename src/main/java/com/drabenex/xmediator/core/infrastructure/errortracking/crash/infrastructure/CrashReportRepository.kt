/*
 * Keeps pending error reports as one JSON list under a single SharedPreferences key. Each save or
 * remove reads the whole list, changes it and writes it all back with Gson.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure

import android.content.SharedPreferences
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the error reports (ANRs, failed starts) that are not sent yet, so they survive the process
 * and are sent on a later start.
 */
class CrashReportRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson = Gson(),
) {
    /**
     * Synchronized on this instance so two saves in the process cannot both read the old list,
     * which would drop one report.
     */
    @Synchronized
    fun save(report: ErrorReport) {
        write(getAll() + report)
    }

    @Synchronized
    fun getAll(): List<ErrorReport> {
        val json = preferences.getString(REPORTS_KEY, null) ?: return emptyList()
        return runCatching {
            // Unreadable JSON counts as no reports, so the next save overwrites it.
            gson.fromJson<List<ErrorReport>>(json, object : TypeToken<List<ErrorReport>>() {}.type)
        }.getOrNull().orEmpty()
    }

    @Synchronized
    fun remove(report: ErrorReport) {
        write(getAll().filterNot { it.id == report.id })
    }

    private fun write(reports: List<ErrorReport>) {
        // commit writes synchronously, so a save from the crash handler is stored before that call
        // returns.
        preferences.edit().putString(REPORTS_KEY, gson.toJson(reports)).commit()
    }

    companion object {
        const val PREFERENCES_NAME = "xmediator_error_reports"
        private const val REPORTS_KEY = "pending_reports"
    }
}

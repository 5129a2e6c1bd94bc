/*
 * Plain domain record for one error or crash report. Most fields are nullable, so a source can
 * leave out data it lacks, as the native crash reader does with stacktrace.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.model

import com.drabenex.xmediator.core.domain.initialization.entities.ABTest2

class ErrorReport(
    val id: String,
    val type: String,
    val timestamp: Long,
    val component: String?,
    val message: String?,
    val threadCount: Int?,
    val stacktrace: String?,
    val toggles: Set<String>?,
    val abTests: List<ABTest2>?,
) {
    /**
     * Prints every field, the full stacktrace included, so log lines built from a report can be
     * long.
     */
    override fun toString(): String =
        "ErrorReport(id=$id, type=$type, timestamp=$timestamp, component=$component, message=$message, " +
            "threadCount=$threadCount, stacktrace=$stacktrace, toggles=$toggles, abTests=$abTests)"
}

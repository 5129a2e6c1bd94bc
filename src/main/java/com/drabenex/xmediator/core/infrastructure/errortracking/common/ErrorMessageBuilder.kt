package com.drabenex.xmediator.core.infrastructure.errortracking.common

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport

/**
 * The log line of an error report: its type, component and message, then its stack trace.
 */
class ErrorMessageBuilder {
    suspend fun build(errorReport: ErrorReport): String = buildString {
        append("Error report ${errorReport.id} (${errorReport.type}")
        errorReport.component?.let { append(", $it") }
        append(")")
        errorReport.message?.let { append(": $it") }
        errorReport.stacktrace?.let { append("\n").append(it.replace("|", "\n")) }
    }
}

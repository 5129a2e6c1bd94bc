package com.drabenex.xmediator.core.utils

/**
 * The messages logged when a local store write or query fails: a warning naming the failure and a
 * debug line with its stack trace.
 */
internal fun LoadFailureWarningMessage(throwable: Throwable): String =
    "Local store operation failed: ${throwable.message}"

internal fun DebugLogMessage(throwable: Throwable): String =
    "Local store operation failure: ${throwable.stackTraceToString()}"

internal fun QueryWarningMessage(throwable: Throwable): String =
    "Local store query failed: ${throwable.message}"

internal fun QueryDebugLogMessage(throwable: Throwable): String =
    "Local store query failure: ${throwable.stackTraceToString()}"

/*
 * Helpers that supply the device country and map Level values to the syslog priority code and
 * label used by the formatter.
 */
package com.drabenex.xmediator.core.utils.logging.service

import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Uses the first locale's country and falls back to "" when the configuration or its locales are
 * null.
 */
internal fun getDeviceCountry(context: Context): String =
    context.resources.configuration?.locales?.get(0)?.country ?: ""

// RFC 3164 priority: facility 1 (user-level) * 8 + severity
internal fun toRfcCode(level: Level): String = (
        when (level) {
            // With the +8 below, WARN gives "12", while DEBUG and NONE fall to the else branch and
            // give "15".
            Level.INFO -> 6
            Level.WARN -> 4
            Level.ERROR -> 3
            else -> 7
        } + 8).toString()

internal fun toReadableName(level: Level) = when (level) {
    Level.DEBUG -> "DEBUG"
    Level.INFO -> "INFO"
    Level.WARN -> "WARN"
    Level.ERROR -> "ERROR"
    Level.NONE -> "NONE"
}

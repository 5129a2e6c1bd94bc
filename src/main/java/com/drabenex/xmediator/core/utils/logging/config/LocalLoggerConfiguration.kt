package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Logcat output: the line pattern, the categories and levels it passes, and an optional cut-off
 * for long messages.
 */
class LocalLoggerConfiguration(
    val pattern: String,
    val categoryConfig: LoggerConfiguration,
    messageMaxLength: Int?,
) : LoggerConfiguration by categoryConfig {
    val maxMessageLength: Int? = messageMaxLength
}

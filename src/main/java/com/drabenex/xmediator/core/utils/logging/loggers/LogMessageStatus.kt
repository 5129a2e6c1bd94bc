/*
 * Result of getStatus: a new message, a repeat of the last one, or the first change after repeats,
 * with their count.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

internal sealed class LogMessageStatus {
    object Unique : LogMessageStatus()
    object Duplicate : LogMessageStatus()
    data class AfterDuplicates(
        val duplicateCount: Int,
        val previousMessage: LogMessageDeduplicator.MessageData
    ) : LogMessageStatus()
}

/*
 * Tracks the last category-and-message pair so repeated log lines can be collapsed. getStatus
 * counts consecutive repeats. On the first different message it reports how many repeats the
 * previous message had. isDuplicate only compares and records and never touches the count. The
 * state is plain mutable fields with no synchronization.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category

internal class LogMessageDeduplicator {

    data class MessageData(val category: Category, val message: String)

    private var lastMessage: MessageData? = null

    private var duplicateCount: Int = 0

    fun getStatus(category: Category, message: String): LogMessageStatus {
        val currentMessage = MessageData(category, message)
        val previousMessage = lastMessage

        return when {
            // Data class equality compares both category and message text.
            previousMessage == currentMessage -> {
                duplicateCount++
                LogMessageStatus.Duplicate
            }

            else -> {
                val duplicates = duplicateCount
                duplicateCount = 0
                lastMessage = currentMessage
                // For example, A, A, A, B returns Unique, Duplicate, Duplicate, then
                // AfterDuplicates(2, A).
                if (duplicates > 0 && previousMessage != null)
                    LogMessageStatus.AfterDuplicates(duplicates, previousMessage)
                else
                    LogMessageStatus.Unique
            }
        }
    }

    fun isDuplicate(category: Category, message: String): Boolean {
        val messageData = MessageData(category, message)
        val isDuplicate = messageData == lastMessage

        if (!isDuplicate) {
            lastMessage = messageData
        }

        return isDuplicate
    }

    fun reset() {
        lastMessage = null
        duplicateCount = 0
    }
}

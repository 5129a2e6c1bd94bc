/*
 * One buffered log entry: clock time, category, level, and a message lambda left unevaluated until
 * read.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CachedLog(
    val timestamp: Long,
    val category: Category,
    val level: Level,
    val message: () -> String
)

package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Used after a failed initialization: every entry is dropped.
 */
internal class DisabledLoggerService : LoggerService {
    override suspend fun init() = Unit

    override fun clear() = Unit

    override fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String) = Unit
}

/*
 * Stands in as the logger before setup, buffering each message in a CacheLogger and ignoring the
 * timestamp; init does nothing, and clear empties the buffer.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.loggers.CacheLogger

internal class NotInitializedLoggerService(
    val cacheLogger: CacheLogger = CacheLogger(),
) : LoggerService {
    override suspend fun init() = Unit

    override fun clear() {
        cacheLogger.clear()
    }

    override fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String) {
        cacheLogger.log(category, verbosity, message)
    }
}

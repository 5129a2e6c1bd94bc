/*
 * Fans each log entry out to at most two loggers, a LocalLogger and a RemoteLogger. Each is built
 * once, only from a section of LoggersConfiguration that is present, and both share one formatter
 * service. Each logger decides for itself whether to pass an entry.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.loggers.LocalLogger
import com.drabenex.xmediator.core.utils.logging.loggers.RemoteLogger

/**
 * Sends each entry to the local (logcat) and remote loggers that the server configuration
 * enables; each logger filters by its own categories and levels.
 */
internal class DefaultLoggerService(
    test: Boolean,
    verbose: Boolean,
    config: LoggersConfiguration,
    logsFormatterService: LogsFormatterService = ServiceLocator.createLogsFormatterService(test, verbose),
) : LoggerService {

    /**
     * With neither section present the list is empty, and every log call returns at once.
     */
    private val loggers: List<Logger> = listOfNotNull(
        config.local?.let { LocalLogger(it, logsFormatterService) },
        config.remote?.let { RemoteLogger(it, logsFormatterService) },
    )

    override suspend fun init() {
        loggers.forEach { it.init() }
    }

    override fun clear() = Unit

    override fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String) {
        if (loggers.isEmpty()) return
        // The message lambda runs once, and the same text goes to every logger.
        val text = message()
        loggers.forEach { it.log(timestamp, category, verbosity, text) }
    }
}

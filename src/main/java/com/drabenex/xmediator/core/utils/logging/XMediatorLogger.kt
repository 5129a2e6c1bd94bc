/*
 * Routes all SDK logging through one swappable LoggerService. Until a start method runs, entries
 * go to notInitializedService, whose cacheLogger holds them. startWith builds and initializes the
 * default service, replays that cache into it in stored order, then clears it. startWithInitFailed
 * instead installs a disabled service and discards the cache. The level methods only pick a Level
 * and pass a null timestamp and the unevaluated message to whichever service is current.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.service.DefaultLoggerService
import com.drabenex.xmediator.core.utils.logging.service.DisabledLoggerService
import com.drabenex.xmediator.core.utils.logging.service.LoggerService
import com.drabenex.xmediator.core.utils.logging.service.NotInitializedLoggerService
import java.util.concurrent.atomic.AtomicBoolean

internal object XMediatorLogger {

    private val notInitializedService = NotInitializedLoggerService()

    private var service: LoggerService = notInitializedService

    private val initialized = AtomicBoolean(false)

    internal suspend fun startWith(test: Boolean, verbose: Boolean, config: LoggersConfiguration) {
        // Only the first call to either start method takes effect; any later call does nothing.
        if (initialized.compareAndSet(false, true)) {
            // init() completes before the assignment, so logs emitted during init still land in
            // the cache and are replayed.
            service = DefaultLoggerService(test, verbose, config).also { it.init() }
            // Replay the logs cached before initialization into the real service.
            notInitializedService.cacheLogger.cache.forEach { logEntry ->
                service.log(logEntry.timestamp, logEntry.category, logEntry.level, logEntry.message)
            }
            notInitializedService.clear()
        }
    }

    internal fun startWithInitFailed() {
        if (initialized.compareAndSet(false, true)) {
            service = DisabledLoggerService()
            notInitializedService.clear()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal fun clear() {
        service.clear()
        service = notInitializedService
    }

    @JvmName("debug_brL6HTI")
    fun debug(category: Category = Category.Default, message: () -> String) {
        service.log(null, category, Level.DEBUG, message)
    }

    fun warning(category: Category = Category.Default, message: () -> String) {
        service.log(null, category, Level.WARN, message)
    }

    fun info(category: Category = Category.Default, message: () -> String) {
        service.log(null, category, Level.INFO, message)
    }

    @JvmName("error_brL6HTI")
    fun error(category: Category = Category.Default, message: () -> String) {
        service.log(null, category, Level.ERROR, message)
    }
}

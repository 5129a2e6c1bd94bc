/*
 * Writes filtered, formatted log lines to Android logcat. log checks the configuration on the
 * calling thread. It then launches on the scope, which uses IO by default, to truncate, format
 * with the configured pattern and route the line to the Log call for its level. init only launches
 * formatter initialization and returns without waiting for it. Launched work runs concurrently, so
 * logcat order may differ from call order. A SupervisorJob keeps one failed coroutine from
 * cancelling the scope.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import android.util.Log
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class LocalLogger(
    private val config: LocalLoggerConfiguration,
    private val logsFormatterService: LogsFormatterService,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) : Logger {

    /**
     * Passed to every launch, so a failure in formatting or writing is dropped instead of being
     * propagated as uncaught.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Exceptions thrown while logging are ignored
        }
    }

    override suspend fun init() {
        coroutineScope.launch(exceptionHandler) {
            logsFormatterService.init()
        }
    }

    override fun log(timestamp: Long?, category: Category, level: Level, message: String) {
        // Rejected entries return here, before any coroutine is started.
        if (!config.allows(category, level)) return
        coroutineScope.launch(exceptionHandler) {
            val maxLength = config.maxMessageLength

            val safeMessage =
                if (maxLength == null) {
                    message
                } else {
                    // For example, with maxMessageLength 10 a 25-character message keeps its first
                    // 10 characters. A null limit keeps the whole message.
                    message.take(maxLength)
                }

            val formattedMessage =
                logsFormatterService.format(config.pattern, timestamp, level, category, safeMessage)

            logLocal(level, category, formattedMessage)
        }
    }

    private fun logLocal(level: Level, category: Category, message: String) {
        when (level) {
            // The tag embeds the category value, so category "Ads" logs under "[XMed:Ads]".
            Level.DEBUG -> Log.d("[XMed:${category.value}]", message)
            Level.INFO -> Log.i("[XMed:${category.value}]", message)
            Level.WARN -> Log.w("[XMed:${category.value}]", message)
            Level.ERROR -> Log.e("[XMed:${category.value}]", message)
            Level.NONE -> {}
        }
    }
}

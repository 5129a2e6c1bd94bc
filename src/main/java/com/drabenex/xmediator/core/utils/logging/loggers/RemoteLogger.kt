/*
 * Implements Logger. Each call is first filtered with the configuration's allows check. A
 * coroutine then truncates the message to maxMessageLength, formats it with the configured pattern
 * through LogsFormatterService, and passes it to a PapertrailLogger. That logger exists only when
 * the configuration reports a valid URL; otherwise formatted messages are discarded. An empty
 * handler swallows exceptions in these coroutines.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

internal class RemoteLogger(
    private val config: RemoteLoggerConfiguration,
    private val logsFormatterService: LogsFormatterService,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    okHttpClient: OkHttpClient? = null,
    private val papertrailLogger: PapertrailLogger? = buildHttpLogger(config, okHttpClient)
) : Logger {

    /**
     * init returns as soon as formatter setup is launched, not when it finishes, so a log call may
     * format before setup completes.
     */
    override suspend fun init() {
        coroutineScope.launch(exceptionHandler) {
            logsFormatterService.init()
        }
    }

    override fun log(timestamp: Long?, category: Category, level: Level, message: String) {
        if (!config.allows(category, level)) return
        coroutineScope.launch(exceptionHandler) {
            // For example, a maxMessageLength of 5 turns "abcdefgh" into "abcde". A null
            // maxMessageLength leaves the message whole.
            val trimmedMessage = message.let { msg ->
                config.maxMessageLength?.let { msg.take(it) } ?: msg
            }
            val formattedMessage = logsFormatterService.format(
                config.pattern,
                timestamp,
                level,
                category,
                trimmedMessage
            )
            papertrailLogger?.log(formattedMessage)
        }
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
}

private fun buildHttpLogger(config: RemoteLoggerConfiguration, okHttpClient: OkHttpClient?): PapertrailLogger? =
    when (config.isValidUrl) {
        true -> PapertrailLogger(
            config.server.endpoint, config.server.token, okHttpClient
        )
        else -> null
    }

/*
 * Batches log lines and sends them over HTTP. log hands each message to a LogsBuffer actor. A
 * coroutine on an IO scope wakes every 30 seconds and gets a list from awaitLogs. If the list is
 * not empty, it joins the list with newlines and POSTs it as plain text through PapertrailApi.
 * When a send throws, the batch is put back into the buffer for a later tick.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.domain.papertrail.LogsBuffer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

/**
 * Papertrail log client
 */
class PapertrailLogger(
    private val host: String,
    private val token: String,
    okHttpClient: OkHttpClient? = null,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val logChannel = LogsBuffer(scope)

    private val api: PapertrailApi = Retrofit.Builder()
        .apply {
            // Retrofit requires a base URL ending in a slash, so a host without one gets it
            // appended. The real target is passed with each call through @Url.
            baseUrl(if (host.endsWith("/")) host else "$host/")
            okHttpClient?.let { client(it) }
        }
        .build()
        .create(PapertrailApi::class.java)

    init {
        // This handler is empty, so an exception that escapes the loop ends the coroutine without
        // being reported.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        }

        // Each tick flushes the buffered logs
        val tickerChannel = ticker(delayMillis = 30_000L)

        scope.launch(exceptionHandler) {
            tickerChannel.consumeEach {
                val list = logChannel.awaitLogs()
                if (list.isNotEmpty()) {
                    try {
                        sendLogs(list)
                    } catch (e: CancellationException) {
                        // Rethrowing lets cancellation stop the loop instead of being treated as a
                        // failed send and re-buffered.
                        throw e
                    } catch (e: Exception) {
                        // The batch goes back into the buffer for a later tick.
                        list.forEach { logChannel.actor.send(LogsBuffer.LogEntry(it)) }
                    }
                }
            }
        }
    }

    private suspend fun sendLogs(logs: List<String>) {
        val message = logs.joinToString("\n")
        // The call returns a Response, so an HTTP error status does not throw. Only exceptions,
        // such as network failures, cause the batch to be re-buffered.
        api.postLogs(
            url = host.removeSuffix("/"),
            auth = token,
            body = message.toRequestBody("text/plain".toMediaType())
        )
    }

    suspend fun log(message: String) {
        logChannel.actor.send(LogsBuffer.LogEntry(message))
    }

    companion object
}

/*
 * Buffers log messages inside one actor coroutine, so only that coroutine ever touches the list.
 * Callers send LogEntry commands to append messages and call awaitLogs to drain them. A flush
 * returns every entry that reached the channel before its request, in arrival order, and the
 * buffer then starts empty again.
 */
package com.drabenex.xmediator.core.domain.papertrail

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

class LogsBuffer(
    scope: CoroutineScope,
) {
    sealed class LogCommand

    class LogEntry(val message: String): LogCommand()

    class FlushRequest(val completable: CompletableDeferred<List<String>>): LogCommand()

    // Collects log messages and hands a copy of them out on each flush request.
    val actor: SendChannel<LogCommand> = scope.actor {
        val list = ArrayList<String>()
        for (command in channel) when (command) {
            is FlushRequest -> {
                // The copy keeps the returned list intact when the next line clears the buffer.
                command.completable.complete(list.toMutableList())
                list.clear()
            }
            is LogEntry -> {
                list.add(command.message)
            }
        }
    }

    suspend fun awaitLogs(): List<String> {
        val completable = CompletableDeferred<List<String>>()
        actor.send(FlushRequest(completable))
        return completable.await()
    }
}

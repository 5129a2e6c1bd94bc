/*
 * Buffers batch events and sends them in batches. process adds each event to a concurrent set held
 * in an AtomicReference. A trigger event that is not an ignored banner trigger sends at once, as
 * does a pending count that reaches a multiple of maxSize. Otherwise an idle timer sends after
 * maxIdleMillis. sendEvents cancels the timer, swaps in an empty set, builds a BatchRequest, and
 * launches the network send on an IO scope. On an HTTP error the events are put back and the idle
 * timer restarts, so they go out with a later batch.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.buffer.utils.Timer2
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.MonotonicClock
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.DebugSettingsResolver
import com.drabenex.xmediator.core.domain.segmentation.stats.StatsCollector
import com.drabenex.xmediator.core.domain.tracking.BatchNotifierConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.BatchEventsRepository
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.repositories.SendBatchCoroutine
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicReference

internal class BatchNotifierServiceDefault(
    private val configuration: BatchNotifierConfiguration,
    private val notifierRepository: BatchEventsRepository,
    private val batchRequestFactory: BatchRequestFactory,
    private val dispatchers: CoroutineDispatchers,
    private val behavioralStatsService: StatsCollector,
) : BatchEventProcessor {

    private val timeProvider: Clock2 = MonotonicClock()
    /**
     * The SupervisorJob keeps one failed send coroutine from cancelling the scope and every later
     * send.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.ioDispatcher)
    /**
     * sendEvents replaces the whole set with getAndSet, so events added after the swap land in the
     * new set and are not part of the batch in flight. Events that compare equal are kept only
     * once.
     */
    private val pendingEvents: AtomicReference<ConcurrentSkipListSet<BatchEvent>> =
        AtomicReference(ConcurrentSkipListSet())
    /**
     * A null value means no idle timer is pending. startIdleTimer checks this, so at most one
     * timer is scheduled per idle window.
     */
    private var currentTimer: Timer2? = null

    override fun process(event: BatchEvent) {
        XMediatorLogger.info(BatchLog.logTag) { eventLogMessage(event) }
        pendingEvents.get().add(event)
        // A trigger event sends at once (unless it is an ignored banner trigger); otherwise wait for a full batch
        if (!configuration.triggers.contains(event.event) ||
            configuration.ignoreBanTriggers && event.payload.isBanner()
        ) {
            // The modulo counts the whole pending set. For example, with maxSize 10 the 10th and
            // 20th events send, while 9 or 11 only start the timer. After 5 failed events are
            // re-added, the next count send happens at 10, not after 10 new ones. A maxSize of 0
            // throws ArithmeticException here.
            if (pendingEvents.get().size % configuration.maxSize != 0) {
                startIdleTimer()
                return
            }
        }
        XMediatorLogger.info(BatchLog.logTag) { conditionMetMessage() }
        sendEvents()
    }

    /**
     * Reads the ad type field of either payload kind.
     */
    private fun BatchPayload.isBanner() = when (val batchPayload = this) {
        is BatchPayload.Waterfall -> batchPayload.type == AdType.BANNER
        is BatchPayload.AdOpportunity -> batchPayload.adType == AdType.BANNER
    }

    private fun startIdleTimer() {
        // If a timer is already pending this does nothing, so the idle window runs from the first
        // buffered event, not the latest.
        if (currentTimer == null) {
            currentTimer = Timer2(dispatchers.ioDispatcher)
            XMediatorLogger.info(BatchLog.logTag) { sleepingMessage(this) }
            currentTimer?.schedule(configuration.maxIdleMillis) {
                XMediatorLogger.info(BatchLog.logTag) { idleFinishedMessage() }
                sendEvents()
            }
        }
    }

    private fun sendEvents() {
        val target: BatchRequest
        val batchRequest: BatchRequest
        // Cancelling first stops a pending timer from firing a second send after this one has
        // drained the set.
        currentTimer?.cancel()
        currentTimer = null
        try {
            val batchEvents = run {
                val events = pendingEvents.getAndSet(ConcurrentSkipListSet())
                if (events.isEmpty()) {
                    // Nothing is buffered, so no request is made. The timer is already cleared.
                    return
                }
                events.toList()
            }
            // The request is built on the caller's thread. If any step throws, the error is logged
            // and the drained events are not put back.
            val timestamp = timeProvider.now()
            val finalizeReportTimeSeries = behavioralStatsService.getSnapshot()
            batchRequest = BatchRequest(
                batchEvents.toList(), timestamp, batchRequestFactory.appDetails,
                finalizeReportTimeSeries,
                DebugSettingsResolver.resolve(InitializationRepository.settings).test,
                DebugSettingsResolver.resolve(InitializationRepository.settings).verbose
            )
        } catch (exception: Exception) {
            XMediatorLogger.error(BatchLog.logTag) { batchErrorMessage(exception) }
            return
        }
        target = batchRequest
        // The network send runs on the IO dispatcher, so process returns without waiting for it.
        coroutineScope.launch {
            XMediatorLogger.info(BatchLog.logTag) { sendMessage(target) }
            when (val handleRequest =
                handleRequest { SendBatchCoroutine(notifierRepository, target).send() }) {
                is Either.Error -> {
                    val inInitRepo = handleRequest.error
                    XMediatorLogger.info(BatchLog.logTag) { failureMessage(target, inInitRepo) }
                    // Failed events merge into whatever set is current. The retry waits for the
                    // idle timer or the next trigger instead of resending at once.
                    pendingEvents.get().addAll(target.events)
                    startIdleTimer()
                    error(inInitRepo)
                }

                is Either.Success -> success(handleRequest.value)
            }
        }
    }

    private companion object {
        fun sleepingMessage(data: BatchNotifierServiceDefault) =
            "Sleeping for ${data.configuration.maxIdleMillis} millis"

        fun eventLogMessage(event: BatchEvent) =
            "Appending event: ${event.event.name}, id = ${event.id}"

        fun conditionMetMessage() = "Condition met, trying to send events"

        fun sendMessage(data: BatchRequest): String {
            return "Send ${data.events.size} events: [${BatchLog.formatEvents(data.events)}]"
        }

        fun idleFinishedMessage(): String {
            return "Finished sleeping, trying to send events"
        }

        fun failureMessage(data: BatchRequest, error: HttpError) =
            "Batch of ${data.events.size} events failed: $error"

        fun batchErrorMessage(exception: Exception) = "Error sending batch: $exception"
    }
}

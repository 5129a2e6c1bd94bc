package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventSync(private val adType: AdType, private val dispatchers: CoroutineDispatchers) {

  private val logTag = Category("EVENT-SYNC")

  private val scope = CoroutineScope(dispatchers.ioDispatcherLazy.value + SupervisorJob())
  private val timeoutMillis = 250L
  private var timeoutJob: Job? = null
  private var pendingClose: (() -> Unit)? = null

  /**
   * Rewarded ads also wait for the reward event before the close is forwarded.
   */
  private val requiredEvents: Set<TrackingEvent> = when(adType) {
    AdType.REWARDED -> setOf(TrackingEvent.Impression, TrackingEvent.EarnedReward)
    else -> setOf(TrackingEvent.Impression)
  }

  private val receivedEvents = mutableSetOf<TrackingEvent>()

  fun close(instance: InstanceResult2.Success?, onClose: () -> Unit) {
    // A second close while one is still pending is ignored, so only the first callback ever runs.
    if (pendingClose != null) return

    pendingClose = onClose

    // If we do not have required events defined or all of them were received, close immediately
    if (requiredEvents.isEmpty() || receivedEvents.containsAll(requiredEvents)) {
      // Here onClose runs synchronously on the caller's thread.
      reset()
      return
    }

    // Close was received but not all required events have been notified. Wait for events for a specified amount of time
    if (timeoutMillis > 0) {
      XMediatorLogger.warning(logTag) { closeBeforeEventsMessage(instance) }

      timeoutJob?.cancel()
      // After 250 ms onClose fires anyway, on the default dispatcher, even if events never
      // arrived.
      timeoutJob = scope.launch {
        delay(timeoutMillis)
        XMediatorLogger.warning(logTag) { closeWithoutEventsMessage(instance) }
        withContext(dispatchers.defaultDispatcherLazy.value) {
          reset()
        }
      }
    } else {
      // Do not wait. Close immediately
      reset()
    }
  }

  /**
   * Records an event of the show. Only the first of a kind counts, and a close that is held is
   * released once every required event has arrived.
   */
  fun onEvent(event: TrackingEvent) {
    if (receivedEvents.add(event) && pendingClose != null && receivedEvents.containsAll(requiredEvents)) {
      reset()
    }
  }

  /** Drops a held close without running it and stops waiting, for a show that is torn down. */
  fun cancel() {
    timeoutJob?.cancel()
    timeoutJob = null
    pendingClose = null
    receivedEvents.clear()
    scope.cancel()
  }

  private fun reset() {
    timeoutJob?.cancel()
    timeoutJob = null

    val onClose = pendingClose
    pendingClose = null
    onClose?.invoke()

    // Received events are cleared only after the callback, so the next close starts from an empty
    // set.
    receivedEvents.clear()
  }

  private fun closeBeforeEventsMessage(instance: InstanceResult2.Success?) =
    "(${adType.value}) Close received before required events ${describeInstance(instance)}"

  private fun closeWithoutEventsMessage(instance: InstanceResult2.Success?) =
    "(${adType.value}) Close is emitted without all required events ${describeInstance(instance)}"

  private fun describeInstance(instance: InstanceResult2.Success?) = instance?.run {
    "- Mediation: ${mapping.name} - Ad network: ${getNetworkName()} - Instance id : ${information.id}"
  }.orEmpty()
}

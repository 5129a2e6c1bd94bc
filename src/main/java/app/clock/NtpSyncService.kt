/*
 * Queues NTP sync work for a background thread while tracking a shared sync state. The state lives
 * in an atomic reference that starts at IDLE. requestSync first calls checkNotShutdown, so STOPPED
 * makes every request throw. SYNCING makes it return without queuing anything. Any other state
 * submits a TaskRunnable built with this service and 1 to a single-thread executor, so queued
 * tasks run one at a time in submission order.
 */
package app.clock

import app.cache.ResponseCache
import app.media.BitmapMediaHelper
import app.serialization.SntpClient
import app.sync.SyncListener
import app.tasks.TaskRunnable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Background service for NTP synchronization.
 */
internal class NtpSyncService(
    private val sntpClient: SntpClient,
    deviceClock: BitmapMediaHelper,
    private val responseCache: ResponseCache,
    private val listener: SyncListener?,
    private val ntpHosts: List<String>,
    private val syncIntervalMs: Long,
    private val timeoutMs: Long,
    private val retryDelayMs: Long,
    private val maxAgeMs: Long
) {

    // Current sync state
    private val state = AtomicReference(SyncState.IDLE)

    private val lastSyncElapsed = AtomicLong(0)

    // Single thread for sync operations
    private val executor = Executors.newSingleThreadExecutor(NtpThreadFactory)

    /**
     * Check if service is active
     */
    fun checkNotShutdown() {
        val currentState = state.get()
        if (currentState === SyncState.STOPPED) {
            throw IllegalStateException("Service already shutdown")
        }
    }

    fun requestSync() {
        checkNotShutdown()
        val currentState = state.get()
        if (currentState === SyncState.SYNCING) return
        executor.submit(TaskRunnable(this, 1))
    }
}

/*
 * Runs one of many unrelated jobs, chosen by the integer kind passed with the target. run() casts
 * target to the type that kind expects, so each instance is bound to one job for its whole life.
 * Several kinds hand the same instance on again: kind 16 reposts itself for carousel autoplay,
 * kind 12 resubmits itself to an executor when a task throws, and kind 8 passes itself to pre-draw
 * listeners. Kinds 12 and 13 loop over shared queues until they are empty or the thread is
 * interrupted, and the last branch binds a remote service under the binder's lock.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import app.clock.ClockException
import app.clock.NtpResponse
import app.clock.NtpSyncService
import app.clock.SyncState
import callbacks.CallbackProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.iab.omid.library.tappx.Omid
import com.tappx.ads.B4
import com.tappx.ads.F2
import com.tappx.ads.ab_2
import com.tappx.ads.b3_2
import com.tappx.ads.e_2
import com.tappx.ads.h8_2
import com.tappx.ads.j_2
import com.tappx.ads.oa_2
import com.tappx.ads.pa
import com.tappx.ads.r_2
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback
import consent.ConsentInfo
import errors.ErrorCategory
import errors.ErrorReason
import helpers.ResultHelper
import ignite.IgniteServiceBinder
import java.lang.ref.ReferenceQueue
import java.util.HashSet
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import logs.MessageSupplier
import musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.ImageCarousel
import playback.HideControlsRunnable
import app.support.MultiTypeHelper
import scheduling.TaskScheduler
import sheets.SettleTracker
import tracking.TrackedReference
import providers.DependencyContainer as ProviderContainer
import services.DependencyContainer as ServiceContainer
import errors.DependencyContainer as ErrorContainer
import diagnostics.DependencyContainer as DiagnosticsContainer

class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val textInputLayout = target as TextInputLayout
                val textInputButton = textInputLayout.d_3.h
                // jumpDrawablesToCurrentState after the click skips the button's drawable state
                // animation, so the button shows its final state at once.
                textInputButton.performClick()
                textInputButton.jumpDrawablesToCurrentState()
            }
            1 -> {
                val ntpSyncService = target as NtpSyncService
                ntpSyncService.checkNotShutdown()
                // Hosts are tried in order. A saved response returns from run(). A failed host is
                // logged, and the loop goes on to the next host.
                for (host in ntpSyncService.ntpHosts) {
                    val maxAgeMs = ntpSyncService.maxAgeMs
                    val syncListener = ntpSyncService.listener
                    val lastSyncElapsed = ntpSyncService.lastSyncElapsed
                    val state = ntpSyncService.state
                    // getAndSet claims SYNCING atomically. If another sync already holds it, this
                    // host is skipped with no request, and the finally below does not run, so the
                    // other sync's state is left untouched.
                    if (state.getAndSet(SyncState.SYNCING) != SyncState.SYNCING) {
                        val startElapsed = SystemClock.elapsedRealtime()
                        try {
                            val ntpTime: NtpResponse = ntpSyncService.sntpClient.requestTime(host, ntpSyncService.syncIntervalMs)
                            // Corrected time is device time plus offset plus the time elapsed
                            // since the response arrived. For example, a device time of 1,000,000
                            // ms, an offset of +500 and 20 ms since the response give 1,000,520.
                            var timestamp = ntpTime.deviceTimeMs
                            timestamp += ntpTime.offsetMs
                            val elapsedSinceSync = SystemClock.elapsedRealtime() - ntpTime.responseElapsedMs
                            timestamp += elapsedSinceSync
                            // A negative corrected time is thrown, caught below and logged, and
                            // then the next host is tried.
                            if (timestamp < 0) {
                                throw ClockException("Invalid time " + (ntpTime.deviceTimeMs + ntpTime.offsetMs + (SystemClock.elapsedRealtime() - ntpTime.responseElapsedMs)) + " received from " + host)
                            } else {
                                // Latency is measured from startElapsed, so it covers the whole
                                // request. For example, 1,200 ms against a maxAgeMs of 1,000 is
                                // thrown and logged instead of saved.
                                val latency = SystemClock.elapsedRealtime() - startElapsed
                                if (latency > maxAgeMs) {
                                    throw ClockException("Ignoring response from $host because the network latency ($latency ms) is longer than the required value ($maxAgeMs ms")
                                } else {
                                    ntpSyncService.responseCache.save(ntpTime)
                                    // Stop after the first host that synced successfully
                                    return
                                }
                            }
                        } catch (e: Throwable) {
                            com.bumptech.glide.c.G(syncListener.logger as com.datadog.android.api.d, com.datadog.android.api.b.ERROR, com.datadog.android.api.c.MAINTAINER, MessageSupplier(host, 6), e, 48)
                        } finally {
                            // This runs on success, on failure and on the early return alike, so
                            // state goes back to IDLE and lastSyncElapsed records every attempt,
                            // including failed ones.
                            state.set(SyncState.IDLE)
                            lastSyncElapsed.set(SystemClock.elapsedRealtime())
                        }
                    }
                }
            }
            2 -> {
                val animator = target as SettleTracker
                animator.pending = false
                val dragHelper = (animator.behavior as BottomSheetBehavior<*>).M
                // While continueSettling(true) reports that movement is still in progress, another
                // settle step is scheduled. Once it stops, n is called with targetState, but only
                // if L is 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    animator.scheduleSettle(animator.targetState)
                } else {
                    val behavior = animator.behavior as BottomSheetBehavior<*>
                    if (behavior.L == 2) {
                        behavior.n(animator.targetState)
                    }
                }
            }
            3 -> {
                val requestManager = target as com.bumptech.glide.m_2
                requestManager.d.f(requestManager)
            }
            4 -> {
                val ad = target as B4
                B4.a(ad)
                B4.b(ad)
            }
            5 -> {
                val omid = target as F2
                Omid.activate(F2.a(omid))
            }
            6 -> {
                val adUrlCallback = (target as h8_2).d as InstreamAdUrlCallback
                adUrlCallback.onInstreamAdLoadFailed(TappxAdError.UNSPECIFIED)
            }
            7 -> {
                val dialog = target as b3_2
                b3_2.b(dialog).setCloseEnabled(true)
            }
            8 -> {
                val task = target as pa
                // A view with a non-zero width or height decrements b_3 at once. When b_3 reaches
                // 0, e runs and is then nulled, so it runs only once. A view not yet laid out gets
                // a pre-draw listener instead.
                for (view in task.c as Array<View>) {
                    if (view.height > 0 || view.width > 0) {
                        task.b_3--
                        if (task.b_3 == 0 && task.e != null) {
                            (task.e as h8_2?)?.run()
                            task.e = null
                        }
                    } else {
                        view.viewTreeObserver.addOnPreDrawListener(oa_2(this, view))
                    }
                }
            }
            9 -> {
                val adServer = target as e_2
                // Expired keys are collected first and removed after the scan, so the map is not
                // changed while it is being iterated. An entry expires when its b is below the
                // current time.
                val toRemove = HashSet<String>()
                val currentTime = e_2.b(adServer).b()

                // The scan and the removal happen under the same lock on the map, so code that
                // locks the map cannot change it between the two steps.
                synchronized(e_2.a(adServer)) {
                    val cache = e_2.a(adServer)
                    for (response in cache) {
                        if ((response.value as ab_2).b < currentTime) {
                            toRemove.add(response.key as String)
                        }
                    }
                    for (key in toRemove) {
                        cache.remove(key)
                    }
                }

                // Once no cached entries remain, the callbacks of d are removed from c.
                if (e_2.a(adServer).isEmpty()) {
                    e_2.c(adServer).removeCallbacks(e_2.d(adServer))
                }
            }
            10 -> {
                val connection = target as j_2
                if (j_2.b(connection) && j_2.c(connection)) {
                    j_2.g(connection)
                }
            }
            11 -> {
                val webView = target as r_2
                r_2.b(webView)
            }
            12 -> {
                val dispatcher = target as TaskScheduler

                // Drains the scheduler. Each task is taken with nextTask under the dispatcher's
                // lock, and the loop ends when nextTask returns null.
                while (true) {
                    val message = synchronized(dispatcher) {
                        dispatcher.nextTask()
                    } ?: break

                    val call = message.queue!!
                    // The logging level is read for each task. When FINE is off, startTime stays
                    // -1 and is never used.
                    val logging = TaskScheduler.loggerHolder.getLogger().isLoggable(Level.FINE)
                    var startTime: Long = -1

                    if (logging) {
                        startTime = System.nanoTime()
                        ResultHelper.log(message, call, "starting")
                    }

                    try {
                        TaskScheduler.runTask(dispatcher, message)
                    } catch (t: Throwable) {
                        // When a task throws, this runnable is resubmitted to the executor so that
                        // remaining tasks keep draining, and the error is then rethrown to end
                        // this run. The failure log sits in finally, so it is written even if
                        // execute throws.
                        try {
                            (dispatcher.backend.executor as ThreadPoolExecutor).execute(this)
                        } finally {
                            if (logging) {
                                ResultHelper.log(message, call, "failed a run in " + ResultHelper.formatDuration(System.nanoTime() - startTime))
                            }
                        }
                        throw t
                    }

                    if (logging) {
                        ResultHelper.log(message, call, "finished run in " + ResultHelper.formatDuration(System.nanoTime() - startTime))
                    }
                }
            }
            13 -> {
                val helper = target as MultiTypeHelper

                // remove() blocks until a reference is queued. Interruption restores the flag and
                // ends this loop.
                while (true) {
                    try {
                        // Each reference taken from the queue is passed to finishRequest, one at a
                        // time, on this thread.
                        helper.finishRequest((helper.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            14 -> {
                val callbackProvider = target as CallbackProvider
                callbackProvider.deliver(null)
            }
            15 -> {
                val callbackProvider = target as ServiceContainer
                callbackProvider.deliver(null)
            }
            16 -> {
                val carousel = target as ImageCarousel
                // Wraps to 0 one step before Integer.MAX_VALUE, so the increment never overflows.
                // For example, MAX_VALUE - 2 becomes MAX_VALUE - 1, and the next tick gives 0.
                if (carousel.currentVirtualPosition == Integer.MAX_VALUE - 1) {
                    carousel.currentVirtualPosition = 0
                } else {
                    carousel.currentVirtualPosition++
                }

                // Reposting itself keeps autoplay advancing every autoPlayDelay milliseconds for
                // as long as this runnable stays on autoPlayHandler.
                carousel.autoPlayHandler.postDelayed(this, carousel.autoPlayDelay)
            }
            17 -> {
                val provider = target as ProviderContainer
                provider.delegate.handle()
            }
            18 -> {
                val playlistStore = target as HideControlsRunnable
                // Each tab is reset. A tab that holds a session releases it with that tab's event
                // dispatcher, then its session and format are nulled, so a second pass skips the
                // release.
                for (tab in playlistStore.tabs) {
                    tab.reset(true)
                    val view = tab.session
                    if (view != null) {
                        view.release(tab.eventDispatcher)
                        tab.session = null
                        tab.format = null
                    }
                }

                val pager = playlistStore.pager
                (pager.consentInfo as ConsentInfo?)?.release()
                pager.consentInfo = null
                pager.state = null
            }
            else -> {
                val service = target as IgniteServiceBinder
                synchronized(service.lock) {
                    val intent = Intent()
                    // The intent names its component explicitly, using the binder's packageName
                    // and a fixed service class name.
                    intent.setClassName(service.packageName, "com.digitalturbine.ignite.cl.IgniteRemoteService")
                    // With a null context, nothing is bound and nothing is logged or reported.
                    if (service.context != null) {
                        try {
                            service.context?.bindService(intent, service, Context.BIND_AUTO_CREATE)
                        } catch (e: Throwable) {
                            DiagnosticsContainer.instance.logger?.e("Failed to bind IgniteRemoteService", e)
                            // Every bind failure is logged, but a failure is reported as a general
                            // error only if its message is null or does not mention too many bind
                            // requests.
                            if (e.message == null || !e.message!!.contains("Too many bind requests")) {
                                ErrorContainer.report(ErrorCategory.ONE_DT_GENERAL_ERROR,
                                    com.bumptech.glide.d.c(e, ErrorReason.IGNITE_SERVICE_UNAVAILABLE))
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Keeps one NativeAd loading in the background and hands it to nativeShowGate once a refresh tick
 * arrives and the ad is ready. configure picks the mode. With a millisecond interval it creates a
 * timer tied to viewability, schedules it and starts the first load; otherwise it loads once only
 * when autoload is set. A tick sets presentPending, and presentIfReady then passes on the ready
 * ad, clears it and starts the next load. Loads run on an IO scope whose handler logs exceptions,
 * and failed loads go through retryLoad.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.DefaultRefreshTimerFactory
import com.drabenex.xmediator.core.domain.banner.BannerViewabilityTracker
import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.RetryScheduler
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

class NativeAutorefreshManager(
    private val nativeAdFactory: AdCallback,
    private val refreshTimerFactory: DefaultRefreshTimerFactory,
    private val retryLoad: RetryScheduler,
    private val adTypeLogger: AdTypeLogger,
    private val autoload: Boolean
) {
    /**
     * Set by the owner; it receives each ready ad when a refresh is due.
     */
    var nativeShowGate: NativeShowGate? = null
    /**
     * The ad currently loading or waiting to be presented. Each createAndLoadAd replaces it, and
     * it is cleared when handed to the gate.
     */
    private var nativeAd: NativeAd? = null
    private var autorefreshTimer: RefreshTimer? = null
    /**
     * Set on every timer tick and cleared only when a ready ad is actually presented.
     */
    private var presentPending: Boolean = false

    private val uuidGenerator = ShortUuidProvider()
    private val coroutineDispatchers = CoroutineDispatchers()
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        adTypeLogger.log(Level.DEBUG) { "Autorefresh error: $throwable" }
    }
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the scope, so later loads and
     * ticks still launch; uncaught errors only reach the debug log.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
                coroutineDispatchers.ioDispatcher +
                exceptionHandler
    )

    fun configure(
        autorefreshTime: RefreshInterval,
        viewable: BannerViewabilityTracker
    ) {
        adTypeLogger.log(Level.DEBUG) {
            configureLogMessage(autorefreshTime)
        }
        when (autorefreshTime) {
            is RefreshInterval.Milliseconds -> refreshTimerFactory.create(
                context = SupervisorJob() +
                        coroutineDispatchers.defaultDispatcher +
                        exceptionHandler,
                tag = "Native-Autorefresh",
                userAgent = uuidGenerator.userAgent,
                isAppOnForeground = viewable.beingShownFlow,
            ).apply {
                autorefreshTimer = this
                // The callback is wired before scheduling so that an elapse is never missed.
                onFinished = this@NativeAutorefreshManager::onRefreshTimerElapsed
                // If the timer already reports finished when created, a refresh tick fires
                // immediately.
                if (finished) onRefreshTimerElapsed()
                schedule(autorefreshTime.value)
            }.also { createAndLoadAd() }
            RefreshInterval.Disabled, RefreshInterval.Default -> {
                // Without a timer, ticks come only from direct calls to onTimerElapsed.
                autorefreshTimer = null
                if (autoload) {
                    adTypeLogger.log(Level.DEBUG) { autoloadLogMessage() }
                    createAndLoadAd()
                }
            }
        }
    }

    private fun createAndLoadAd() {
        // Every load uses a fresh NativeAd with a random UUID, built from the factory's request,
        // placement, logger and provider service.
        val localAd = NativeAd(
            uuid = UUID.randomUUID().toString(),
            adapterRequest = nativeAdFactory.adapterRequest,
            placementId = nativeAdFactory.placementId,
            adTypeLogger = nativeAdFactory.adTypeLogger,
            adProviderService = nativeAdFactory.adProviderService
        ).also {
            this.nativeAd = it
        }
        // The coroutine loads the local reference, so a later createAndLoadAd replacing the field
        // does not change which ad this coroutine loads.
        scope.launch {
            loadAutorefreshAd(localAd)
        }
    }

    private fun onRefreshTimerElapsed() {
        scope.launch {
            onTimerElapsed()
        }
    }

    private suspend fun presentIfReady() {
        val ad = this.nativeAd
        // All three must hold. For example, if a tick arrives while the ad is still loading,
        // presentPending stays true and nothing is shown on that call.
        if (presentPending && ad != null && ad.isReady) {
            adTypeLogger.log(Level.INFO) { refreshingAdLogMessage() }
            presentPending = false
            // Cleared before the hand-off so that the same ad cannot be presented twice.
            this.nativeAd = null
            nativeShowGate?.shouldPresentAd(ad)
            // The next ad starts loading at once, ready for the following tick.
            createAndLoadAd()
        }
    }

    suspend fun onTimerElapsed() {
        val ad = this.nativeAd
        // Used only for the log line; the decision is made in presentIfReady.
        val isReady = ad?.isReady == true
        adTypeLogger.log(Level.DEBUG) {
            autorefreshTimerElapsedLogMessage(
                isReady = isReady
            )
        }
        presentPending = true
        presentIfReady()
    }

    suspend fun loadAutorefreshAd(localAd: NativeAd) {
        adTypeLogger.log(Level.DEBUG) {
            loadingAutorefreshLogMessage(localAd)
        }
        when (val loadResult = localAd.load()) {
            is Either.Success -> {
                adTypeLogger.log(Level.DEBUG) {
                    autorefreshSuccessLogMessage(
                        localAd = localAd
                    )
                }
                // A success cancels any queued retry and resets the count to 0, so the next
                // failure starts counting afresh.
                retryLoad.pendingRetry.cancel()
                retryLoad.retryCount = 0L
            }
            is Either.Error -> {
                adTypeLogger.log(Level.DEBUG) {
                    loadAutorefreshFailureLogMessage(
                        localAd = localAd,
                        loadResult = loadResult
                    )
                }
                // The retry callback builds a new NativeAd rather than reloading the failed one.
                retryLoad.schedule {
                    createAndLoadAd()
                }
            }

        }
    }

    private fun autoloadLogMessage() =
        "Autoload."

    private fun refreshingAdLogMessage() =
        "Refreshing ad."

    private fun configureLogMessage(autorefreshTime: RefreshInterval) =
        "Configure autorefresh. { autorefreshTime: $autorefreshTime }"

    private fun loadingAutorefreshLogMessage(localAd: NativeAd) =
        "Loading autorefresh. { na_id: ${localAd.uuid} }"

    private fun autorefreshSuccessLogMessage(localAd: NativeAd) =
        "Load autorefresh success { na_id: ${localAd.uuid} }"

    /**
     * The cast holds because this is called only from the Error branch of loadAutorefreshAd.
     */
    private fun loadAutorefreshFailureLogMessage(localAd: NativeAd, loadResult: Either<*, *>) =
        "Load autorefresh failure. { na_id: ${localAd.uuid}, error: ${(loadResult as Either.Error).error} }"

    private fun autorefreshTimerElapsedLogMessage(isReady: Boolean) =
        "Autorefresh timer elapsed. { isReady: $isReady }"
}

package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

/**
 * Notifies fullscreen ad events (show, impression, click, close) to the tracking system.
 *
 * Manages timing calculations for showing and closing,
 * and coordinates with [NotifierService] to emit tracking events.
 *
 * @param loadResult The loaded result to notify events for.
 * @param notifierService The service used to emit tracking events.
 * @param timeProvider Provider for calculating time intervals.
 */
internal class FullscreenAdNotifier(
    private val loadResult: InternalLoadResult,
    private val notifierService: NotifierService,
    private val timeProvider: Clock2,
) {

    private var adSpace: String? = null
    /**
     * Stays 0 until onShow. Elapsed values computed before then are measured from 0.
     */
    private var startTimestamp: Long = 0
    private var showTimestamp: Long? = null
    private var displayTime: Long = 0
    private var impressionInfo: AdapterImpressionInfo? = null
    private var elapsedTime: Long? = null

    /**
     * Notifies that the ad is being shown. Records the show timestamp.
     *
     * @param adSpace Optional ad space identifier.
     */
    fun onShow(adSpace: String?) {
        RuleSelectorLogger.logDebug("IAFFullscreenAdNotifier") { "#onShow adSpace=$adSpace" }
        this.adSpace = adSpace
        // showTimestamp feeds the display time on close; startTimestamp feeds the show delay.
        showTimestamp = timeProvider.now()
        startTimestamp = timeProvider.now()
    }

    fun recordElapsed() {
        RuleSelectorLogger.logDebug("IAFFullscreenAdNotifier") { "#notifyShowed" }
        // Only the first call is kept. With onShow at 1000 and a call at 1250, the delay is 250; a
        // later call at 1400 leaves it at 250.
        if (elapsedTime == null) {
            elapsedTime = timeProvider.now() - startTimestamp
        }
    }

    /**
     * Notifies that the ad was clicked.
     */
    fun notifyClick() {
        RuleSelectorLogger.logDebug("IAFFullscreenAdNotifier") { "#notifyClick" }
        // A click before notifyImpression goes out with null impression info. showDelay is null if
        // no delay was recorded.
        notifierService.notifyClick(
            loadResult = loadResult.withImpressionInfo(impressionInfo),
            adSpace = adSpace,
            timeToLoad = 0L,
            showDelay = elapsedTime,
        )
    }

    /**
     * Notifies that the ad impression occurred.
     *
     * @param impressionInfo Information about the impression from the adapter.
     * @return The generated impressionId
     */
    fun notifyImpression(impressionInfo: AdapterImpressionInfo?): String = impressionInfo.also {
        // Stored before notifying so that later click, error and close events carry the same info.
        this.impressionInfo = it
    }.let {
        RuleSelectorLogger.logDebug("IAFFullscreenAdNotifier") { "#notifyImpression impressionInfo=$impressionInfo" }
        // The returned String is whatever onImpression returns. creative_type is passed only when
        // it is a String, otherwise null.
        notifierService.onImpression(
            loadResult = loadResult.withImpressionInfo(it),
            creativeType = it?.extras?.get("creative_type") as? String,
            adSpace = adSpace,
            timeToLoad = 0L,
            showDelay = elapsedTime,
        )
    }

    /**
     * Notifies that an error occurred during the ad impression.
     *
     * @param error The error that occurred during the impression.
     */
    fun notifyImpressionError(error: ShowError) {
        RuleSelectorLogger.logDebug("IAFFullscreenAdNotifier") { "#notifyImpressionError $error" }
        // An error before recordElapsed still records a delay, and that fixes the delay for later
        // events.
        if (elapsedTime == null) {
            elapsedTime = timeProvider.now() - startTimestamp
        }
        notifierService.onImpressionError(
            loadResult.withImpressionInfo(impressionInfo),
            0L,
            error,
            null,
            adSpace,
            0L,
            elapsedTime,
        )
    }

    /**
     * Notifies that the ad was closed. Calculates the display time from the show timestamp.
     *
     * @param closeForced Whether the close was forced.
     */
    fun notifyClosed(closeForced: Boolean?) {
        RuleSelectorLogger.logDebug("IAFFullscreenAdNotifier") { "#notifyClose" }
        // Without onShow, displayTime keeps its earlier value, 0 at first. With show at 1000 and
        // close at 6000, it is 5000.
        showTimestamp?.let {
            displayTime = timeProvider.now() - it
        }
        val loadResult = loadResult.withImpressionInfo(impressionInfo)
        notifierService.notifyClosed(
            loadResult = loadResult,
            timeToClose = displayTime,
            adSpace = adSpace,
            timeToLoad = 0L,
            showDelay = elapsedTime,
            closeForced = closeForced,
        )
    }
}

/*
 * Handles load callbacks that a network adapter sends for an already loaded banner, which the log
 * messages call network autorefresh. Both paths require a success in the original load result.
 * From it they build a new InternalLoadResult with a fresh id and lifecycle and a single instance,
 * and pass it to notifierService. A successful load then refreshes the banner view with that
 * result. A failed load reports NoFill to the banner's listener.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.WaterfallFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.applyReportedEcpm
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * loadResult is never replaced, so every callback copies from the same first success, not from an
 * earlier refresh.
 */
internal class BannerNetworkLoadListener(
    private val banner: Banner,
    private val adapter: BannerAdapter,
    private val loadResult: InternalLoadResult,
    private val adTypeLogger: AdTypeLogger,
    private val notifierService: NotifierService,
    private val lifecycleFactory: WaterfallFactory,
    private val internalLoadResultFactory: WaterfallBuilder
) : LoadableListener {

    /**
     * Wraps a bare creative id so both overloads share one path.
     */
    override fun onLoaded(creativeId: String?) {
        onLoaded(AdapterLoadInfo(creativeId = creativeId))
    }

    override fun onLoaded(info: AdapterLoadInfo) {
        // With no earlier success there is nothing to copy, so the call only logs an error and
        // returns.
        val previousSuccess = loadResult.findFirstSuccess()
            ?: return adTypeLogger.log(Level.ERROR) { previousSuccessMissingLogMessage() }
        adTypeLogger.log(Level.INFO) { autorefreshSucceededMessage() }
        // Create new result with the data from the listener.
        // The network's reported eCPM, if any, replaces the earlier one.
        val newResult = buildLoadResult(
            applyReportedEcpm(
                previousSuccess.copy(creativeId = info.creativeId, subNetwork = info.subNetwork),
                info,
            ),
        )
        // The new result reaches notifierService before the banner view switches to it.
        notifierService.onLoadResult(newResult)
        // Refresh the banner view
        banner.refreshBannerByNetwork(adapter, newResult)
    }

    override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
        // Same precondition as onLoaded: without a previous success only an error is logged.
        val previousSuccess = loadResult.findFirstSuccess() ?: run {
            adTypeLogger.log(Level.ERROR) { previousSuccessMissingLogMessage() }
            return
        }
        // The failure keeps the previous success's information and latency, so it stays tied to
        // that instance, and its responseLatency is null.
        adTypeLogger.log(Level.INFO) { autorefreshFailedMessage(adapterLoadError) }
        // Create new result with the data from the listener.
        val newResult = buildLoadResult(
            InstanceResult2.Failure(
                information = previousSuccess.information,
                latency = previousSuccess.latency,
                error = adapterLoadError.toInstanceError(),
                responseLatency = null,
            ),
        )
        // The listener always receives NoFill whatever the adapter error, and the specific error
        // travels only inside the converted load result.
        notifierService.onLoadResult(newResult)
        // Notify the error to the developer.
        banner.listener?.onFailedToLoad(LoadError.NoFill, newResult.toLoadResult())
    }

    /**
     * Copies the original result but replaces id, adLifecycle and instances, so each callback is
     * reported as its own load with exactly one instance. Fields such as placementId carry over
     * unchanged.
     */
    private fun buildLoadResult(result: InstanceResult2.LatencyResult): InternalLoadResult {
        // A new waterfall per callback, created for the banner's placement id, gives this result a
        // lifecycle separate from the original load's.
        val newAdLifecycle = lifecycleFactory.createWaterfall(banner.placementId)
        return loadResult.copy(
            id = internalLoadResultFactory.uuidGenerator.getAdvertisingId(),
            adLifecycle = newAdLifecycle,
            instances = listOf(result),
        )
    }

    companion object {

        private fun autorefreshFailedMessage(adapterLoadError: AdapterLoadError): String =
            "Network autorefresh failed. Error: $adapterLoadError"

        private fun autorefreshSucceededMessage(): String =
            "Network autorefresh succeeded."
    }

    private fun previousSuccessMissingLogMessage(): String =
        "Network autorefresh failed. Previous success was null!"
}

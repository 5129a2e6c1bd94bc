/*
 * Receives show callbacks from a native adapter for one loaded ad and turns impressions and clicks
 * into lifecycle tracking and calls on the public Native.Listener. Rendering is delegated to
 * renderNativeAd, which reads nativeAdapter and adNotifier from this object. An impression, with
 * or without adapter info, sets impressionReceived, records the time-to-show once and removes the
 * loaded-ad entry. It then tracks the impression and forwards the resulting ImpressionData if it
 * can be built. onShowed, onDismissed and onFailedToShow do nothing here.
 */
package com.drabenex.xmediator.core.domain.native_

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

class NativeAdShowListener(
    internal val loadResult: InternalLoadResult,
    internal val adNotifier: AdLifecycleTracker,
    internal val nativeAdapter: NativeAdapter,
    private val adTypeLogger: AdTypeLogger,
) : AdapterShowListener {

    /**
     * Created per listener and exposed read-only through dispatchers.
     */
    private val coroutineDispatchers = CoroutineDispatchers()

    /** The dispatchers NativeAd renders on (the main one). */
    internal val dispatchers: CoroutineDispatchers
        get() = coroutineDispatchers

    /**
     * Assigned after construction; while null, impressions and clicks are still tracked but not
     * forwarded.
     */
    var showListener: Native.Listener? = null

    /**
     * Set on the first network impression and not reset anywhere in this class.
     */
    var impressionReceived = false

    /**
     * Sent as adSpace in ImpressionData, separate from the load result's own placementId.
     */
    var placementId: String? = null

    override fun onShowed() {
    }

    override fun onNetworkImpression() {
        notifyImpression(null)
    }

    override fun onNetworkImpression(info: AdapterImpressionInfo) {
        notifyImpression(info)
    }

    private fun notifyImpression(impressionInfo: AdapterImpressionInfo?) {
        adTypeLogger.log(Level.INFO) { networkImpressionLogMessage() }
        impressionReceived = true

        // Only the first impression records the delay. For example, readyTime 1000 and now 1800
        // store 800, and a later impression keeps 800.
        if (adNotifier.timeToShowError == null) {
            adNotifier.timeToShowError = adNotifier.timeProvider.now() - adNotifier.readyTime
        }

        adNotifier.loadedAdObjectTracker.remove()
        val impression = adNotifier.trackImpression(impressionInfo)
        // The local name shadows the property only from here on; the right side still reads the
        // property, and the adapter's info is attached before conversion.
        val loadResult = loadResult.withImpressionInfo(impressionInfo).toLoadResult()
        // from can return null, in which case the listener gets no onImpression call.
        ImpressionData.from(
            impressionId = impression,
            loadResult = loadResult,
            placementId = this.loadResult.placementId,
            adSpace = placementId,
        )?.let {
            showListener?.onImpression(it)
        }
    }

    override fun onDismissed() {
    }

    /** Renders the adapter's ad into nativeView and attaches it to container. */
    internal suspend fun render(
        nativeView: NativeView,
        adSpace: String?,
        options: List<NativeOption>,
        container: ViewGroup,
    ): Either<NativeShowError, NativeAdapterView> = renderNativeAd(this, nativeView, adSpace, options, container)

    /**
     * Each click is logged, tracked and forwarded; repeated clicks are not filtered here.
     */
    override fun onClicked() {
        adTypeLogger.log(Level.INFO) { clickedLogMessage() }
        // Sent with the tracker's current load result and stored impression info.
        adNotifier.trackClick()
        showListener?.onClicked()
    }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {
    }

    private fun networkImpressionLogMessage() =
        "(lid:${loadResult.adLifecycle.lifecycleId}) Received showListener#onNetworkImpression - ${loadResult.describeNetwork()}"

    private fun clickedLogMessage() =
        "(lid:${loadResult.adLifecycle.lifecycleId}) Received showListener#onClicked"
}

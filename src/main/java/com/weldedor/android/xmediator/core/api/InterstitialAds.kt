package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * Class used to manipulate and load Interstitial Ads.
 * Each method of this class logs information about its behaviour to help integration and diagnose
 * possible problems with the Ad Networks.
 */
class InterstitialAds(
    private val eventNotifier: FullscreenEventNotifier<Listener>,
    private val interstitialAds: FullscreenAds<Interstitial>
) {
    /**
     * Attaches the given [listener] to receive events from [Interstitial].
     */
    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.interstitialAds) { addListenerMessage() }
        eventNotifier.addListener(listener)
    }

    /**
     * Returns true if interstitials shown under the given [adSpace] are capped.
     *
     * @param adSpace the name of the adSpace you want to check.
     */
    fun isAdSpaceCapped(adSpace: String): Boolean {
        // Capping is checked for the interstitial ad type only, under the given adSpace.
        return interstitialAds.isCapped(AdType.INTERSTITIAL, adSpace).also {
            XMediatorLogger.info(Category.interstitialAds) { isCappedMessage(adSpace, it) }
        }
    }

    /**
     * Returns true if there is an [Interstitial] ready to be shown for the given [placementId].
     */
    fun isReady(placementId: String): Boolean {
        return interstitialAds.isReady(placementId).also {
            XMediatorLogger.info(Category.interstitialAds) { isReadyMessage(placementId, it) }
        }
    }

    /**
     * Initiates load of a new [Interstitial] with the given [placementId].
     *
     * If no new load is started and resending load callbacks is enabled, the load result of the
     * already loaded ad is notified again to the listeners.
     *
     * @param placementId the placement id identifying this Interstitial ad.
     */
    fun load(placementId: String) {
        XMediatorLogger.info(Category.interstitialAds) { loadMessage(placementId) }
        // The resend happens only when load reports that no new load was started. Because of
        // short-circuit evaluation, the toggle is not read when a load starts. If no ad is loaded,
        // nothing is sent.
        if (!interstitialAds.load(placementId) && XMediatorToggles.isResendLoadCallbackEnabled) {
            interstitialAds.loadedAd(placementId)?.loadResult?.let {
                eventNotifier.onLoaded(placementId, it)
            }
        }
    }

    /**
     * Removes the given [listener] to receive events from [Interstitial].
     */
    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.interstitialAds) { removeListenerMessage() }
        eventNotifier.removeListener(listener)
    }

    /**
     * Shows the [Interstitial] loaded for the given [placementId], using its default adSpace.
     * Failures are notified to the listeners through onFailedToShow.
     *
     * @param placementId the placementId associated with this ad show call.
     * @param activity the Android Activity that you want to show this Interstitial over.
     */
    fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(Category.interstitialAds) { showForPlacementMessage(placementId) }
        when (val result = interstitialAds.show(placementId, activity)) {
            is Either.Error -> {
                // The failure is logged first, then passed to the listeners. Nothing is notified
                // on success.
                logShowError(placementId, result.error)
                eventNotifier.onFailedToShow(placementId, result.error)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    /**
     * Returns true if any [Interstitial] is loaded and ready to be shown.
     */
    fun isReady(): Boolean {
        // True if any placement has an ad ready, unlike isReady(placementId).
        return interstitialAds.isReady().also {
            XMediatorLogger.info(Category.interstitialAds) { isAnyReadyMessage(it) }
        }
    }

    /**
     * Shows the [Interstitial] loaded for the given [placementId] over the given [activity],
     * registering the display against the given [adSpace].
     * Failures are notified to the listeners through onFailedToShow.
     *
     * @param placementId the placementId associated with this ad show call.
     * @param activity the Android Activity that you want to show this Interstitial over.
     * @param adSpace the adSpace to be used for this show call.
     */
    fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.interstitialAds) { showWithAdSpaceMessage(placementId, adSpace) }
        when (val result = interstitialAds.show(placementId, activity, adSpace)) {
            is Either.Error -> {
                // Same failure handling as the two-argument show. The adSpace is not included in
                // the error report.
                logShowError(placementId, result.error)
                eventNotifier.onFailedToShow(placementId, result.error)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    /**
     * Shows any [Interstitial] ready to be shown over the given [activity].
     * Failures are notified to the listeners through onFailedToShow with an empty placementId.
     *
     * @param activity the Android Activity that you want to show this Interstitial over.
     */
    fun show(activity: Activity) {
        XMediatorLogger.info(Category.interstitialAds) { showAnyMessage() }
        when (val result = interstitialAds.show(activity)) {
            is Either.Error -> {
                // A show-any call has no placement, so the logs and the onFailedToShow listeners
                // receive an empty placementId.
                logShowError("", result.error)
                eventNotifier.onFailedToShow("", result.error)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    /**
     * Shows any [Interstitial] ready to be shown over the given [activity], filtering by the
     * given [adSpace].
     * Failures are notified to the listeners through onFailedToShow with an empty placementId.
     *
     * @param activity the Android Activity that you want to show this Interstitial over.
     * @param adSpace the adSpace used to pick the Interstitial to show.
     */
    fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.interstitialAds) { showAnyWithAdSpaceMessage(adSpace) }
        when (val result = interstitialAds.show(activity, adSpace)) {
            is Either.Error -> {
                // As in show(activity), there is no placement here, so an empty placementId is
                // reported.
                logShowError("", result.error)
                eventNotifier.onFailedToShow("", result.error)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    /**
     * Class implemented for receiving interstitial ad events notifications.
     */
    interface Listener : FullscreenListener

    companion object {
        private fun addListenerMessage() = "Called #addListener"
        private fun isAnyReadyMessage(isAnyReady: Boolean) = "Is any interstitial ready: $isAnyReady"
        private fun isCappedMessage(adSpace: String, isCapped: Boolean) =
            "Is interstitial adSpace $adSpace capped?: $isCapped"
        private fun isReadyMessage(placementId: String, isReady: Boolean) =
            "Is interstitial ready for placementId $placementId: $isReady"
        private fun loadMessage(placementId: String) = "Load ad with placementId $placementId"
        private fun removeListenerMessage() = "Called #removeListener"
        private fun showAnyMessage() = "Show any interstitial"
        private fun showAnyWithAdSpaceMessage(adSpace: String) =
            "Show any interstitial with adSpace: $adSpace"
        private fun showForPlacementMessage(placementId: String) =
            "Show interstitial for placementId $placementId"
        private fun showWithAdSpaceMessage(placementId: String, adSpace: String) =
            "Show interstitial for placementId $placementId with adSpace: $adSpace"

        /**
         * Loading is logged at info level. NotRequested and every other error are logged at
         * warning level.
         */
        private fun logShowError(placementId: String, error: ShowError) {
            when (error) {
                ShowError.NotRequested -> XMediatorLogger.warning(Category.interstitialAds) {
                    showErrorMessage(
                        placementId,
                        error
                    )
                }

                ShowError.Loading -> XMediatorLogger.info(Category.interstitialAds) { showErrorMessage(placementId, error) }
                else -> XMediatorLogger.warning(Category.interstitialAds) { showErrorMessage(placementId, error) }
            }
        }

        private fun showErrorMessage(placementId: String, error: ShowError) =
            "Show error for placementId $placementId: $error"
    }
}

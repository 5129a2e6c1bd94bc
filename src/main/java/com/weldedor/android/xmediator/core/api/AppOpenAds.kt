/*
 * Gives app-open ads a public surface that logs each call under an AppOpenAds category and
 * forwards it to a FullscreenAds instance, with listeners kept on a FullscreenEventNotifier. Each
 * show overload matches on the Either result: an error is logged at a level chosen by its kind,
 * sent to listeners via onFailedToShow, then passed to error(), while a success value is passed to
 * success(). Loading can resend a loaded callback for an already stored result when a toggle is
 * on. The class keeps no state beyond the two collaborators it is given.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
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

class AppOpenAds(
    eventNotifier: FullscreenEventNotifier<Listener>,
    appOpenAds: FullscreenAds<AppOpen>,
) {

    val notifier: FullscreenEventNotifier<Listener> = eventNotifier
    val fullscreenAds: FullscreenAds<AppOpen> = appOpenAds

    /**
     * Adds nothing to FullscreenListener; it gives the notifier a listener type of its own.
     */
    interface Listener : FullscreenListener

    fun addListener(listener: Listener) {
        // Messages are passed as lambdas, so the logger decides whether the string is built at
        // all.
        XMediatorLogger.debug(Category.appOpenAds) { addListenerMessage() }
        notifier.addListener(listener)
    }

    fun isAdSpaceCapped(adSpace: String): Boolean {
        // Capping is checked for the APP_OPEN ad type and the given adSpace, and the answer is
        // logged before it is returned.
        val isCapped = fullscreenAds.isCapped(AdType.APP_OPEN, adSpace)
        XMediatorLogger.info(Category.appOpenAds) { isCappedMessage(adSpace, isCapped) }
        return isCapped
    }

    fun isReady(placementId: String): Boolean {
        val isReady = fullscreenAds.isReady(placementId)
        XMediatorLogger.info(Category.appOpenAds) { isReadyMessage(placementId, isReady) }
        return isReady
    }

    fun load(placementId: String) {
        XMediatorLogger.info(Category.appOpenAds) { loadPlacementMessage(placementId) }
        // When load returns false and the resend toggle is on, the stored load result for this
        // placement goes to onLoaded again; with no stored ad or result, nothing is sent.
        if (!fullscreenAds.load(placementId) && XMediatorToggles.isResendLoadCallbackEnabled) {
            fullscreenAds.loadedAd(placementId)?.loadResult?.let { notifier.onLoaded(placementId, it) }
        }
    }

    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.appOpenAds) { removeListenerMessage() }
        notifier.removeListener(listener)
    }

    /**
     * On error the order is log, then onFailedToShow, then error(), so listeners hear of the
     * failure before error() receives it.
     */
    fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(Category.appOpenAds) { showPlacementMessage(placementId) }
        when (val result = fullscreenAds.show(placementId, activity)) {
            is Either.Error -> {
                logShowError(placementId, result.error)
                notifier.onFailedToShow(placementId, result.error)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    /**
     * Calls isReady on fullscreenAds with no placement and logs the answer.
     */
    fun isReady(): Boolean {
        val isReady = fullscreenAds.isReady()
        XMediatorLogger.info(Category.appOpenAds) { isAnyReadyMessage(isReady) }
        return isReady
    }

    /**
     * Same flow as the two-argument show, with adSpace passed on to fullscreenAds and into the log
     * line.
     */
    fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.appOpenAds) { showWithAdSpaceMessage(placementId, adSpace) }
        when (val result = fullscreenAds.show(placementId, activity, adSpace)) {
            is Either.Error -> {
                logShowError(placementId, result.error)
                notifier.onFailedToShow(placementId, result.error)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    fun show(activity: Activity) {
        XMediatorLogger.info(Category.appOpenAds) { showAnyMessage() }
        when (val result = fullscreenAds.show(activity)) {
            is Either.Error -> {
                // With no placement given, the empty string is the placementId passed to the log
                // and to onFailedToShow.
                logShowError("", result.error)
                notifier.onFailedToShow("", result.error)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    fun show(
        activity: Activity,
        adSpace: String
    ) {
        XMediatorLogger.info(Category.appOpenAds) { showAnyAdSpaceMessage(adSpace) }
        when (val result = fullscreenAds.show(activity, adSpace)) {
            is Either.Error -> {
                // As in show(activity), the empty string is the placementId for the log and the
                // listener callback.
                logShowError("", result.error)
                notifier.onFailedToShow("", result.error)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    companion object {

        private fun addListenerMessage() = "Called #addListener"
        private fun removeListenerMessage() = "Called #removeListener"
        private fun loadPlacementMessage(id: String) = "Load ad with placementId " + id
        private fun showPlacementMessage(placementId: String) = "Show app open for placementId " + placementId
        private fun showErrorMessage(placementId: String, error: ShowError) = "Show error for placementId " + placementId + ": " + error
        private fun showWithAdSpaceMessage(placementId: String, adSpace: String) = "Show app open for placementId " + placementId + " with adSpace: " + adSpace
        private fun isReadyMessage(placementId: String, isReady: Boolean) = "Is app open ready for placementId " + placementId + ": " + isReady
        private fun isAnyReadyMessage(isReady: Boolean) = "Is any app open ready: " + isReady
        private fun showAnyMessage() = "Show any app open"
        private fun showAnyAdSpaceMessage(adSpace: String) = "Show any app open with adSpace: " + adSpace
        private fun isCappedMessage(adSpace: String, isCapped: Boolean) = "Is app open adSpace " + adSpace + " capped?: " + isCapped

        /**
         * Loading is logged at info; NotRequested and every other ShowError are logged at warning.
         */
        private fun logShowError(placementId: String, error: ShowError) {
            when (error) {
                ShowError.NotRequested -> {
                    XMediatorLogger.warning(Category.appOpenAds) { showErrorMessage(placementId, error) }
                }

                ShowError.Loading -> {
                    XMediatorLogger.info(Category.appOpenAds) { showErrorMessage(placementId, error) }
                }

                else -> {
                    XMediatorLogger.warning(Category.appOpenAds) { showErrorMessage(placementId, error) }
                }
            }
        }
    }
}

/**
 * Each read builds a new Category named AppOpenAds, and being private it is visible only within
 * this file.
 */
private val Category.Companion.appOpenAds: Category
    get() = Category("AppOpenAds")

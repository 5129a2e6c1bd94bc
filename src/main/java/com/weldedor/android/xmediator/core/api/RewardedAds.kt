/*
 * Exposes rewarded ad operations as a logging layer over a shared FullscreenAds<Rewarded>
 * instance, and routes listener events through a FullscreenEventNotifier. Loading, readiness and
 * capping checks are forwarded directly and their results logged. Each of the four show overloads
 * forwards to the matching FullscreenAds.show call. When that call returns an Either.Error, the
 * overload logs the error by severity through logShowError and then reports it to listeners
 * through onFailedToShow. The overloads that take no placement id leave the choice of ad to
 * FullscreenAds, and their failures carry an empty placement id.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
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

class RewardedAds internal constructor(
    private val eventNotifier: FullscreenEventNotifier<Listener>,
    private val rewardedAds: FullscreenAds<Rewarded>,
) {

    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.rewardedAds) { "Called #addListener" }
        eventNotifier.addListener(listener)
    }

    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.rewardedAds) { "Called #removeListener" }
        eventNotifier.removeListener(listener)
    }

    fun load(placementId: String) {
        XMediatorLogger.info(Category.rewardedAds) { "Load ad with placementId $placementId" }
        val loading = rewardedAds.load(placementId)
        // When load returns false and the resend toggle is on, the load result of an ad already
        // loaded for this placement, if there is one, is sent to listeners again through onLoaded.
        // When load returns true, nothing is sent here.
        if (!loading && XMediatorToggles.isResendLoadCallbackEnabled) {
            rewardedAds.loadedAd(placementId)
                ?.loadResult
                ?.let { loadResult -> eventNotifier.onLoaded(placementId, loadResult) }
        }
    }

    fun isReady(placementId: String): Boolean {
        val ready = rewardedAds.isReady(placementId)
        XMediatorLogger.info(Category.rewardedAds) { "Is rewarded ready for placementId $placementId: $ready" }
        return ready
    }

    fun isAdSpaceCapped(adSpace: String): Boolean {
        // Capping is checked for the REWARDED ad type and the given adSpace, and no placement id
        // is involved.
        val capped = rewardedAds.isCapped(AdType.REWARDED, adSpace)
        XMediatorLogger.info(Category.rewardedAds) { "Is rewarded adSpace $adSpace capped?: $capped" }
        return capped
    }

    fun isReady(): Boolean {
        // This no-argument form asks FullscreenAds about rewarded ads without naming a placement,
        // which the log records as "any rewarded".
        val ready = rewardedAds.isReady()
        XMediatorLogger.info(Category.rewardedAds) { "Is any rewarded ready: $ready" }
        return ready
    }

    fun show(activity: Activity) {
        XMediatorLogger.info(Category.rewardedAds) { "Show any rewarded" }
        val result = rewardedAds.show(activity)
        // On error, the failure is logged first and then passed to listeners. The placement id is
        // empty because this overload names no placement.
        when (result) {
            is Either.Error -> {
                logShowError(error = result.error, placementId = "")
                eventNotifier.onFailedToShow(showError = result.error, placementId = "")
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    /**
     * Follows the same flow as show(activity), but also passes the adSpace on to FullscreenAds.
     */
    fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.rewardedAds) { "Show any rewarded with adSpace: $adSpace" }
        val result = rewardedAds.show(activity, adSpace)
        when (result) {
            is Either.Error -> {
                logShowError(error = result.error, placementId = "")
                eventNotifier.onFailedToShow(showError = result.error, placementId = "")
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(Category.rewardedAds) { "Show rewarded for placementId $placementId" }
        val result = rewardedAds.show(placementId, activity)
        when (result) {
            is Either.Error -> {
                // Failures here carry the requested placement id in both the log entry and the
                // onFailedToShow event.
                logShowError(error = result.error, placementId = placementId)
                eventNotifier.onFailedToShow(showError = result.error, placementId = placementId)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    /**
     * Combines a specific placement with an adSpace and handles errors the same way as
     * show(placementId, activity).
     */
    fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.rewardedAds) { "Show rewarded for placementId $placementId with adSpace: $adSpace" }
        val result = rewardedAds.show(placementId, activity, adSpace)
        when (result) {
            is Either.Error -> {
                logShowError(error = result.error, placementId = placementId)
                eventNotifier.onFailedToShow(showError = result.error, placementId = placementId)
                error(result.error)
            }

            is Either.Success -> success(result.value)
        }
    }

    private fun logShowError(placementId: String, error: ShowError) {
        // ShowError.Loading is logged at info level, while NotRequested and every other error are
        // logged as warnings.
        when (error) {
            ShowError.NotRequested -> XMediatorLogger.warning(Category.rewardedAds) {
                "Show error for placementId $placementId: $error"
            }

            ShowError.Loading -> XMediatorLogger.info(Category.rewardedAds) {
                "Show error for placementId $placementId: $error"
            }

            else -> XMediatorLogger.warning(Category.rewardedAds) {
                "Show error for placementId $placementId: $error"
            }
        }
    }

    companion object

    /**
     * Adds onEarnedReward to the shared FullscreenListener callbacks, and every rewarded listener
     * must implement it because it has no default body.
     */
    interface Listener : FullscreenListener {
        fun onEarnedReward(placementId: String)
    }

}

/*
 * Simulates showing a full-screen test ad. If an error is configured for this ad format, it
 * reports a show failure at once. Otherwise, after an optional delay, it starts a test activity
 * and, in develop mode, fires listener callbacks on separate timers. All work runs in one
 * Main-dispatched scope; destroy cancels it and drops the listener providers, so pending timers
 * stop and later lookups return null. closeFake depends on the session id that openActivity
 * records, so the activity must be opened first.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.content.Context

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TestFullScreenBehavior(
    private val loadParams: TestLoadParams,
    private val applicationContext: Context,
    getShowListener: () -> AdapterShowListener?,
    getRewardListener: () -> RewardListener?,
    private val adType: AdType,
) {
    /**
     * Kept nullable so destroy can release the providers. Each callback looks its listener up
     * through the provider when it fires instead of holding onto it.
     */
    private var showListenerProvider: (() -> AdapterShowListener?)? = getShowListener
    private var rewardListenerProvider: (() -> RewardListener?)? = getRewardListener

    private val openTime: Long? = loadParams.openTime
    private val impressionTime: Long? = loadParams.impressionTime
    private val clickTime: Long? = loadParams.clickTime
    private val closeTime: Long? = loadParams.closeTime
    private val rewardTime: Long? = loadParams.rewardTime
    private val exceptionTime: Long? = loadParams.exceptionTime
    private val presentErrorCode: Int? = loadParams.presentErrorCode
    private val presentErrorName: String? = loadParams.presentErrorName
    private val developMode: Boolean = loadParams.developMode

    private val scope = CoroutineScope(Dispatchers.Main)

    private var sessionId: String? = null

    fun destroy() {
        scope.cancel()
        showListenerProvider = null
        rewardListenerProvider = null
    }

    fun show() {
        // Either a code or a non-blank name is enough to count as a configured error.
        val hasError = presentErrorCode != null || !presentErrorName.isNullOrBlank()
        // Example: with "Rewarded, interstitial", splitting, trimming and lowercasing gives
        // rewarded and interstitial, which is compared case-insensitively with adType.value.
        val presentErrorAdFormat = loadParams.presentErrorAdFormat
        // The configured error only applies to the listed ad formats; no list means every format
        val shouldTriggerError =
            hasError &&
                (
                    presentErrorAdFormat.isNullOrBlank() ||
                        presentErrorAdFormat
                            .split(",")
                            .map { it.trim().lowercase() }
                            .contains(adType.value.lowercase())
                )

        // On a failure no activity is launched, and onFailedToShow is the only callback.
        if (shouldTriggerError) {
            showListenerProvider?.invoke()?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    presentErrorCode,
                    presentErrorName,
                ),
            )
            return
        }

        // Each timer child is launched separately right after onShowed, so the delays run side by
        // side. For example, impression 1000 and close 3000 fire about 1s and 3s after opening,
        // not 4s.
        scope.launch {
            delay(openTime ?: 0L)
            openActivity()
            if (developMode) {
                showFake()
                launch { impressionFake() }
                launch { clickFake() }

                if (adType == AdType.REWARDED) {
                    launch { rewardFake() }
                }
                launch { closeFake() }
                launch { exceptionFake() }
            }
        }
    }

    private fun openActivity() {
        val showListener = showListenerProvider?.invoke()
        val rewardListener = if (adType == AdType.REWARDED) rewardListenerProvider?.invoke() else null
        val intent =
            TestFullscreenActivity.newTestFullscreenActivity(
                applicationContext,
                loadParams,
                showListener,
                rewardListener,
            )
        // The session id is read back from the intent so closeFake can finish this same activity
        // later.
        sessionId = intent.getStringExtra("com.weldedor.extra.SESSION_ID")

        applicationContext.startActivity(intent)
    }

    private fun showFake() {
        showListenerProvider?.invoke()?.onShowed()
    }

    private suspend fun impressionFake() {
        // A null time means this event is never simulated, and the child simply returns.
        delay(impressionTime ?: return)
        showListenerProvider?.invoke()?.onNetworkImpression()
    }

    private suspend fun clickFake() {
        delay(clickTime ?: return)
        showListenerProvider?.invoke()?.onClicked()
    }

    private suspend fun closeFake() {
        delay(closeTime ?: return)
        showListenerProvider?.invoke()?.onDismissed()
        // Dismissal is reported before the activity is finished. Without a recorded session id,
        // only the callback fires.
        TestFullscreenActivity.finishActivity(sessionId ?: return)
    }

    private suspend fun rewardFake() {
        delay(rewardTime ?: return)
        rewardListenerProvider?.invoke()?.onEarnReward()
    }

    private suspend fun exceptionFake() {
        delay(exceptionTime ?: return)
        // The exception escapes this child into a scope that has no handler, so it also cancels
        // the sibling timers that are still pending.
        withContext(Dispatchers.Main) {
            throw Exception("Test Mode Fake exception")
        }
    }
}

/*
 * Lets an interstitial adapter act where a rewarded one is expected. Load, destroy and readiness
 * go to the wrapped loadable, and showing installs an InterchangeableShowListener that turns the
 * interstitial's events into a reward for rewardListener. The rewardEarned flag is shared with
 * that listener and never reset here, so one wrapper grants at most one reward. If the wrapped
 * loadable is not Showable, it is never ready and show only logs an error; if it lacks
 * ShowableFromAdSpace, onShowed falls back to show.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.app.Activity
import com.drabenex.xmediator.core.domain.SemaphoreLog
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import java.util.concurrent.atomic.AtomicBoolean

/*
* This class is used to wrap an interstitial ad that is used instead of a rewarded.
 So it works like an rewarded loadable but has an interstitial ad instance of impl inside.

 InterstitialAsRewardedLoadable pretends to be like a rewarded, but inside is interstitial
 */
class InterstitialAsRewardedLoadable(private val interstitialLoadable: Loadable) :
    Loadable, Showable, Rewardable, ShowableFromAdSpace {
    /**
     * Copied once from the wrapped loadable at construction; later changes on either side are not
     * mirrored.
     */
    override var loadListener: LoadableListener? = interstitialLoadable.loadListener
    override var rewardListener: RewardListener? = null
    val rewardEarned = AtomicBoolean(false)

    /**
     * Reads and writes pass through to the wrapped loadable, so after a show this getter returns
     * the installed InterchangeableShowListener.
     */
    override var showListener: AdapterShowListener?
        get() = if (interstitialLoadable is Showable) interstitialLoadable.showListener else null
        set(showListener) {
            if (interstitialLoadable is Showable) {
                interstitialLoadable.showListener = showListener
            }
        }

    override fun isReady(): Boolean {
        var ready = false
        if (interstitialLoadable is Showable) {
            val showable = interstitialLoadable
            ready = showable.isReady()
        }
        return ready
    }

    override fun show(activity: Activity) {
        if (interstitialLoadable !is Showable) {
            SemaphoreLog.error(TAG, message = { logShowNotShowable() })
            return
        }
        val showable = interstitialLoadable
        // The current showListener becomes the delegate, so the caller still receives every event
        // after the wrapper is installed.
        showable.showListener = InterchangeableShowListener(showListener, this, rewardListener)
        showable.show(activity)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        // Both interfaces are needed because the listener is set through Showable and the show
        // goes through ShowableFromAdSpace.
        if (interstitialLoadable !is ShowableFromAdSpace || interstitialLoadable !is Showable) {
            AdRepoLogger.logDebug(TAG, message = { logShow() })
            show(activity)
            return
        }
        val showable = interstitialLoadable
        val originalShowListener = showable.showListener
        showable.showListener =
            InterchangeableShowListener(
                originalShowListener,
                this,
                rewardListener
            )
        val showableFromAdSpace = interstitialLoadable
        AdRepoLogger.logDebug(TAG, message = { logOnShowed(adSpace) })
        showableFromAdSpace.onShowed(activity, adSpace)
    }

    override fun destroy() {
        interstitialLoadable.destroy()
    }

    override fun load() {
        interstitialLoadable.load()
    }

    companion object {
        private const val TAG = "itt_as_rew"

        private fun logShow(): String = "show"

        private fun logOnShowed(adSpace: String): String {
            return "onShowed: $adSpace"
        }

        private fun logShowNotShowable(): String {
            return "show: interstitial loadable is not showable"
        }
    }
}

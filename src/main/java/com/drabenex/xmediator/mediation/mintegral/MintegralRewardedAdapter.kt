/*
 * Wraps a FullScreenCustomAdapter as a rewarded ad for the mediation core, allowing only one load
 * per unit id at a time across all rewarded instances. onLoad fails when the activity is gone or
 * the unit id is already claimed. Otherwise it claims the id, passes the load listener on and
 * starts the load. onShowed attaches the reward and show listeners, then shows. onDestroy releases
 * the id only if this instance claimed it. This set is separate from the interstitial one, so the
 * same unit id may load in both formats.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerMarker
import java.lang.ref.WeakReference

internal class MintegralRewardedAdapter(
    val loadParams: MintegralLoadParams,
    val activityWeakReference: WeakReference<Activity>,
    val fullScreenCustomAdapter: FullScreenCustomAdapter
) : RewardedAdapter() {

    /**
     * True only after this instance claimed its unit id; it keeps onDestroy from freeing an id
     * that another instance holds.
     */
    private var loadRequested = false

    override fun isReady(): Boolean = fullScreenCustomAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerMarker()) { "Rewarded onDestroy, unitId: ${loadParams.unitId}" }

        // An instance rejected as ALREADY_LOADED skips this block, so the loading instance keeps
        // its claim.
        if(loadRequested) {
            loadedUnitIds.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerMarker()) { "Rewarded onLoad, unitId: ${loadParams.unitId}" }
        val activity = activityWeakReference.get()
        val unitId = this.loadParams.unitId
        // The activity check comes before the set lookup, so a load that cannot start never claims
        // a unit id.
        when {
            activity == null -> {
                XMediatorLogger.debug(Category.loggerMarker()) { "Can't load if activity is missing" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorDescription = "MISSING_ACTIVITY"))
            }
            loadedUnitIds.contains(unitId) -> {
                XMediatorLogger.debug(Category.loggerMarker()) { "Can't load if already loading" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorDescription = "ALREADY_LOADED"))
            }
            else -> {
                // After this point, any rewarded onLoad for the same unit id fails until this
                // instance is destroyed.
                loadRequested = true
                loadedUnitIds.add(unitId)
                fullScreenCustomAdapter.setLoadListener(loadListener)
                fullScreenCustomAdapter.load(activity, loadParams)
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerMarker()) { "Rewarded onShow, unitId: ${loadParams.unitId}" }
        // Both listeners are set before show(), so callbacks fired during showing reach the
        // current listeners.
        fullScreenCustomAdapter.setRewardListener(rewardListener)
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    companion object {
        // Unit ids currently requested by any rewarded instance; only one load per unit id at a time
        private val loadedUnitIds = HashSet<String>()
    }
}

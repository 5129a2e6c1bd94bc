/*
 * Wraps one IronSource demand-only rewarded video instance as a rewarded adapter. A load registers
 * this adapter's Listener with IronSourceRewardedManager under the instance id before asking the
 * SDK to load, and the manager routes that id's callbacks, rewards included, back here; onDestroy
 * frees the id for later adapters.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

class IronSourceRewardedAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams
) : RewardedAdapter() {

    private val listener = Listener()

    override fun isReady(): Boolean = IronSource.isISDemandOnlyRewardedVideoAvailable(loadParams.instanceId)

    override fun onDestroy() {
        IronSourceRewardedManager.unregister(listener, loadParams.instanceId)
    }

    override fun onLoad() {
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRewardedManager)
        // Without a live activity the load fails with MISSING_ACTIVITY and nothing is registered,
        // so the id stays free.
        val activity = activityWeakReference.get() ?: run {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "MISSING_ACTIVITY"
                )
            )
            return
        }

        // Fails with ALREADY_LOADED while another live adapter's listener holds the same instance
        // id.
        if (IronSourceRewardedManager.register(listener, loadParams.instanceId))
            IronSource.loadISDemandOnlyRewardedVideo(activity, loadParams.instanceId)
        else
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
    }

    override fun onShowed(activity: Activity) {
        // The activity argument is unused; the SDK shows by instance id alone.
        IronSource.showISDemandOnlyRewardedVideo(loadParams.instanceId)
    }

    inner class Listener : RewardedAdapterListener {
        val adapter: IronSourceRewardedAdapter
            get() = this@IronSourceRewardedAdapter
    }
}

/*
 * Wraps one IronSource demand-only interstitial instance, named by its instance id, as an
 * interstitial adapter. A load registers this adapter's Listener with the shared
 * IronSourceInterstitialManager under that id, then asks the SDK to load; the manager routes that
 * id's callbacks back to this adapter's load and show listeners, and onDestroy frees the id.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

class IronSourceInterstitialAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams
) : InterstitialAdapter() {

    /**
     * Kept as a field so the manager's weak reference to it stays reachable for as long as this
     * adapter is.
     */
    private val listener = Listener()

    override fun isReady(): Boolean = IronSource.isISDemandOnlyInterstitialReady(loadParams.instanceId)

    override fun onDestroy() {
        IronSourceInterstitialManager.unregister(listener, loadParams.instanceId)
    }

    override fun onLoad() {
        // Installed on every load, even one that fails for a missing activity, so the SDK's
        // interstitial callbacks go to the manager.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceInterstitialManager)
        val activity = activityWeakReference.get() ?: run {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "MISSING_ACTIVITY"
                )
            )
            return
        }

        // Returns false while another live listener holds this instance id, so a second adapter
        // for the same id fails with ALREADY_LOADED instead of loading.
        if (IronSourceInterstitialManager.register(listener, loadParams.instanceId))
            IronSource.loadISDemandOnlyInterstitial(activity, loadParams.instanceId)
        else
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
    }

    override fun onShowed(activity: Activity) {
        IronSource.showISDemandOnlyInterstitial(loadParams.instanceId)
    }

    inner class Listener : InterstitialAdapterListener {
        val adapter: IronSourceInterstitialAdapter
            get() = this@IronSourceInterstitialAdapter
    }
}

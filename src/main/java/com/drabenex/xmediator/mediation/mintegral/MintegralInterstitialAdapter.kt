/*
 * Wraps a FullScreenCustomAdapter as an interstitial for the mediation core, allowing only one
 * load per unit id at a time across all interstitial instances. onLoad checks that the activity
 * still exists and that the unit id is free in the shared companion set. If both hold, it claims
 * the id, passes the load listener on and starts the load. onShowed attaches the show listener and
 * shows. onDestroy frees the claim only if this instance made it.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerMarker
import java.lang.ref.WeakReference

internal class MintegralInterstitialAdapter(
    val loadParams: MintegralLoadParams,
    val activityWeakReference: WeakReference<Activity>,
    val fullScreenCustomAdapter: FullScreenCustomAdapter
) : InterstitialAdapter() {

    /**
     * Set only when this instance claimed its unit id; onDestroy uses it to decide whether it may
     * release that id.
     */
    private var loadRequested = false

    override fun isReady(): Boolean = fullScreenCustomAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerMarker()) { "Interstitial onDestroy, unitId: ${loadParams.unitId}" }

        // Without this guard, destroying an instance whose load was rejected as ALREADY_LOADED
        // would remove the unit id still held by the instance that is loading.
        if(loadRequested) {
            loadedUnitIds.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerMarker()) { "Interstitial onLoad, unitId: ${loadParams.unitId}" }
        val activity = activityWeakReference.get()
        val unitId = this.loadParams.unitId
        // A missing activity is checked first, so no unit id is claimed for a load that could
        // never start.
        when {
            activity == null -> {
                XMediatorLogger.debug(Category.loggerMarker()) { "Interstitial onLoad missing activity, unitId: ${loadParams.unitId}" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorDescription = "MISSING_ACTIVITY"))
            }
            loadedUnitIds.contains(unitId) -> {
                XMediatorLogger.debug(Category.loggerMarker()) { "Interstitial onLoad already loaded, unitId: ${loadParams.unitId}" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorDescription = "ALREADY_LOADED"))
            }
            else -> {
                // The claim is made before load starts. Any later onLoad for the same unit id,
                // from any instance, then fails with ALREADY_LOADED until this instance is
                // destroyed.
                loadRequested = true
                loadedUnitIds.add(unitId)
                fullScreenCustomAdapter.setLoadListener(loadListener)
                fullScreenCustomAdapter.load(activity, loadParams)
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerMarker()) { "Interstitial onShow, unitId: ${loadParams.unitId}" }
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    companion object {
        // Unit ids currently requested by any interstitial instance; only one load per unit id at a time
        private val loadedUnitIds = HashSet<String>()
    }
}

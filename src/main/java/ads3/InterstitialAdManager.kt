/*
 * Holds one global set of interstitial callbacks, plus the activity for the current load or show
 * request, which InterstitialListener2 reads when the mediator reports events. Each request stores
 * its callbacks, attaches the shared listener and calls the mediator. The listener then invokes a
 * callback and calls release, which detaches it and clears the slots. Because the slots are
 * global, a new request overwrites the callbacks of any request still pending.
 */
package ads3

import android.app.Activity
import com.hm.admanagerx.AdsManagerX
import com.weldedor.android.xmediator.core.api.XMediatorAds

object InterstitialAdManager {
    var loadedCallback: ((String) -> Unit)? = null
    var failedCallback: (() -> Unit)? = null
    var closedCallback: (() -> Unit)? = null
    var activity: Activity? = null
    /**
     * A single instance is used so that addListener and removeListener in release act on the same
     * object.
     */
    val listener = InterstitialListener2()


    fun loadInterstitial(
        activity: Activity,
        ad_id: String,
        loaded: (String) -> Unit,
        failed: () -> Unit,
        closed: () -> Unit
    ) {
        // When the mediator is not initialized, failed runs synchronously and nothing is stored or
        // attached.
        if (!AdsManagerX.isXMediatorInitialized()) {
            failed()
            return
        }
        this.activity = activity
        loadedCallback = loaded
        failedCallback = failed
        closedCallback = closed
        // The same listener is added on every load and show call; release is what removes it.
        XMediatorAds.interstitial.addListener(listener)
        XMediatorAds.interstitial.load(ad_id)
    }

    /**
     * Shows the interstitial loaded for [ad_id], with the same callback slots as a load; when none
     * is ready (or the SDK is not started) only [failed] runs.
     */
    fun showAd(
        activity: Activity,
        ad_id: String,
        loaded: (String) -> Unit,
        failed: () -> Any?,
        closed: () -> Unit
    ) {
        // A show needs both an initialized mediator and an interstitial already ready for this
        // ad_id.
        if (!AdsManagerX.isXMediatorInitialized() || !XMediatorAds.interstitial.isReady(ad_id)) {
            failed()
            return
        }
        this.activity = activity
        loadedCallback = loaded
        // failed returns Any? while the slot holds () -> Unit, so it is wrapped and its result is
        // dropped.
        failedCallback = { failed() }
        closedCallback = closed
        XMediatorAds.interstitial.addListener(listener)
        XMediatorAds.interstitial.show(ad_id, activity)
    }

    fun release() {
        // When the mediator is not initialized, this returns without clearing the callbacks or the
        // activity.
        if (!AdsManagerX.isXMediatorInitialized()) return

        XMediatorAds.interstitial.removeListener(listener)
        loadedCallback = null
        failedCallback = null
        closedCallback = null
        activity = null
    }
}

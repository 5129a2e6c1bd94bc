package ads3

import android.app.Activity
import com.hm.admanagerx.AdsManagerX
import com.weldedor.android.xmediator.core.api.XMediatorAds

/**
 * One slot per callback, so a new load replaces the callbacks of any pending one.
 */
object InterstitialAdManager {
    var loadedCallback: ((String) -> Unit)? = null
    var failedCallback: (() -> Unit)? = null
    var closedCallback: (() -> Unit)? = null
    var activity: Activity? = null
    /**
     * A single listener instance lets release remove exactly what load added.
     */
    val listener = InterstitialListener2()


    fun Activity.loadInterstitial(
        ad_id: String,
        loaded: (String) -> Unit,
        failed: () -> Unit,
        closed: () -> Unit
    ) {
        // Without the SDK the failure callback fires at once and nothing is stored.
        if (!AdsManagerX.isXMediatorInitialized()) {
            failed()
            return
        }
        this@InterstitialAdManager.activity = this
        loadedCallback = loaded
        failedCallback = failed
        closedCallback = closed
        XMediatorAds.interstitial.addListener(listener)
        XMediatorAds.interstitial.load(ad_id)
    }

    fun release() {
        // Before the SDK is ready, release leaves callbacks and activity in place.
        if (!AdsManagerX.isXMediatorInitialized()) return

        XMediatorAds.interstitial.removeListener(listener)
        loadedCallback = null
        failedCallback = null
        closedCallback = null
        activity = null
    }
}

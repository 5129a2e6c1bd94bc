/*
 * Shows a ready interstitial on the calling activity only when mediation is initialized, an ad is
 * ready and the frequency cap allows it, attaching a fresh EmptyInterstitialListener for each
 * show.
 */
package ads4

import androidx.appcompat.app.AppCompatActivity
import com.hm.admanagerx.AdsManagerX
import com.weldedor.android.xmediator.core.api.XMediatorAds

fun AppCompatActivity.showInterstitial() {
    if (!AdsManagerX.isXMediatorInitialized) return
    if (!XMediatorAds.interstitial.isReady()) return
    if (!AdsManagerX.canShowInterstitialByFrequencyCap()) return

    val emptyListener = EmptyInterstitialListener()

    XMediatorAds.interstitial.addListener(emptyListener)
    XMediatorAds.interstitial.show(this, "interstitial-ad-space")
}

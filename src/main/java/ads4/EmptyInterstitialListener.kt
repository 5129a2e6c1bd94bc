/*
 * Handles one interstitial show started outside the loading manager. It records a frequency-cap
 * show when the ad appears, then detaches itself once the show appears, fails or is dismissed, so
 * each show leaves no listener behind.
 */
package ads4

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.hm.admanagerx.AdsManagerX
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

class EmptyInterstitialListener : InterstitialAds.Listener {
    override fun onLoaded(placementId: String, loadResult: LoadResult) {}

    override fun onShowed(placementId: String) {
        AdsManagerX.markInterstitialShownForFrequencyCap()
        // Removing here means the later dismissal never reaches this instance. Failure and
        // dismissal also remove it, for shows that never appear.
        XMediatorAds.interstitial.removeListener(this)
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        XMediatorAds.interstitial.removeListener(this)
    }

    override fun onDismissed(placementId: String) {
        XMediatorAds.interstitial.removeListener(this)
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {}

    override fun onClicked(placementId: String) {}
}

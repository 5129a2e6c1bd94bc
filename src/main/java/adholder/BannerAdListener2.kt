/*
 * Listens to banner ad events for a MusicHomeFragment. A finished load shows the banner in the
 * given placeholder, and an impression is reported to the event tracker. Both happen only while
 * the fragment is added, so a detached fragment is never touched.
 */
package adholder

import android.widget.FrameLayout
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds

class BannerAdListener2(
    private val `fun`: MusicHomeFragment, private val flAdPlaceholder: FrameLayout,
) : BannerAds.Listener {
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        if (`fun`.isAdded) {
            `fun`.showBannerAd(flAdPlaceholder)
        }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        if (`fun`.isAdded) {
            // Divides the reported eCPM by 1000, so 2500.0 is sent to the tracker as 2.5 USD.
            val ecpm = impressionData.ecpm / 1000.0
            `fun`.context?.let {
                TalneviaEventTracker.trackAdImpression(it, placementId, "banner", placementId, placementId, "USD", ecpm, "")
            }
        }
    }

    override fun onClicked(placementId: String) {
    }
}

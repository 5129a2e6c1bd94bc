/*
 * Relays banner events from the mediation SDK to a favourites fragment: impressions go to the
 * event tracker, loads make the fragment show the banner in the held container, and clicks do
 * nothing.
 */
package app.ads2

import android.widget.FrameLayout
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment

class BannerImpressionListener(
    val fragment: FavrtFragment,
    val container: FrameLayout,
) : BannerAds.Listener {
    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        if (fragment.isAdded) {
            // eCPM is a price per thousand impressions, so an ecpm of 2.5 becomes a bid of 0.0025
            // for this one impression.
            val bid = impressionData.ecpm / 1000.0
            fragment.context?.let { ctx ->
                TalneviaEventTracker.trackAdImpression(
                    ctx, placementId, "banner", placementId, placementId, "USD", bid, ""
                )
            }
        }
    }

    override fun onClicked(placementId: String) {
    }
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        fragment.showBannerAd(container)
    }
}

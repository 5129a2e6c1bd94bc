/*
 * Reacts to banner ad events for an AllTracksClickFragment and logs each one. A load makes the
 * fragment show the banner in the given container. An impression reports its revenue for that
 * single impression to the event tracker. Both load and impression handling do nothing once the
 * fragment is no longer added.
 */
package app.callbacks

import android.util.Log
import android.widget.FrameLayout
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment

class BannerAdListener2(
    val fragment: AllTracksClickFragment,
    val container: FrameLayout
) : BannerAds.Listener {

    override fun onClicked(placementId: String) {
        Log.d("CheckBanner", "Banner clicked")
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        if (!fragment.isAdded) return

        // eCPM is revenue per thousand impressions, so an ecpm of 2.5 gives 0.0025 here.
        val revenue = impressionData.ecpm / 1000.0  // revenue of a single impression

        Log.d("CheckBanner", "Banner impression ecpm: ${impressionData.ecpm}")
        fragment.context?.let { ctx ->
            // track impression
            TalneviaEventTracker.trackAdImpression(
                ctx,
                placementId,
                "banner",
                placementId,
                placementId,
                "USD",
                revenue,
                ""
            )
        }
    }
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        if (fragment.isAdded) {
            Log.d("CheckBanner", "Banner loaded")
            fragment.showBannerAd(container)
        }
    }

}

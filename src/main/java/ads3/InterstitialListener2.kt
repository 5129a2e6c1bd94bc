/*
 * Forwards interstitial outcomes to the callbacks stored in InterstitialAdManager. A filled load
 * calls loadedCallback, an unfilled load or a show failure calls failedCallback, and a dismissal
 * calls closedCallback. Each of those except a filled load then calls release, which detaches this
 * listener and empties the slots. Impressions and show failures are also reported to the event
 * tracker, using the stored activity as context.
 */
package ads3

import android.util.Log
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.InterstitialAds

class InterstitialListener2 : InterstitialAds.Listener {
    override fun onClicked(placementId: String) {
        Log.d("TAG", "Interstitial clicked for placementId: $placementId")
    }

    override fun onDismissed(placementId: String) {
        // The callback must run before release, because release nulls the slots; in the other
        // order, nothing would be invoked.
        InterstitialAdManager.closedCallback?.invoke()
        InterstitialAdManager.release()
        Log.d("TAG", "Interstitial dismissed for placementId: $placementId")
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        Log.d("CHECK_ADMOB_AD", "Splash-Interstitial-Failed - $placementId")
        Log.e("TAG", "onAdFailedToLoad: $placementId")
        // This is null once release has run or before any request, and tracking is then skipped.
        val context = InterstitialAdManager.activity
        context?.let {
            TalneviaEventTracker.trackAdImpressionFailed(
                it,
                "interstitial",
                showError.toString(),
                it
            )
        }
        // Failure handling follows the same order as dismissal: callback first, then release.
        InterstitialAdManager.failedCallback?.invoke()
        InterstitialAdManager.release()
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        Log.d("TAG", "Interstitial impression for placementId: $placementId, data: $impressionData")
        // ecpm is per thousand impressions: 4.0 becomes 0.004 USD for this impression.
        val revenue = impressionData.ecpm / 1000.0
        val context = InterstitialAdManager.activity
        context?.let {
            TalneviaEventTracker.trackAdImpression(
                it,
                placementId,
                "interstitial",
                placementId,
                placementId,
                "USD",
                revenue,
                ""
            )
        }
    }

    /**
     * Callbacks stay set after loading; a load that no instance filled, dismiss or show failure
     * releases them.
     */
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        // A load that no instance filled arrives here too, with no success in its LoadResult.
        if (loadResult.successResultOrNull() == null) {
            // The callback is invoked before release clears it.
            InterstitialAdManager.failedCallback?.invoke()
            InterstitialAdManager.release()
            return
        }
        InterstitialAdManager.loadedCallback?.invoke(placementId)
    }

    override fun onShowed(placementId: String) {
        // A show changes no manager state; the request ends only on dismissal or show failure.
        Log.d("TAG", "Interstitial shown: $placementId.")
    }

}

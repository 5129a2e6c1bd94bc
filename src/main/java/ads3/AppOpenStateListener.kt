/*
 * Tracks whether an app-open ad is on screen: a show sets the manager's isShowing, and a dismissal
 * clears it and loads the next ad right away. It reports show failures and impression revenue to
 * the event tracker, in the same way as AppOpenLogListener.
 */
package ads3

import android.util.Log
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.AppOpenAds

class AppOpenStateListener(val manager: AppOpenManager) : AppOpenAds.Listener {
    override fun onClicked(placementId: String) {
    }

    override fun onDismissed(placementId: String) {
        // The flag is cleared before reloading. loadAd returns early when the mediator is not
        // initialized, so no next ad is requested in that case.
        manager.isShowing = false
        manager.loadAd()
    }

    /**
     * isShowing is left unchanged here; only onDismissed clears it.
     */
    override fun onFailedToShow(placementId: String, showError: ShowError) {
        manager.currentActivity?.let {
            TalneviaEventTracker.trackAdImpressionFailed(it, "app_open", showError.toString(), it)
        }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        // For example, an ecpm of 4.0 gives 0.004 per impression.
        val revenue = impressionData.ecpm / 1000.0
        manager.currentActivity?.let {
            TalneviaEventTracker.trackAdImpression(
                it,
                placementId,
                "app_open",
                "app-open-ad-space",
                placementId,
                "USD",
                revenue,
                ""
            )
        }
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Log.d("Presenter", "App Open loaded. Placement $placementId, result: $loadResult")
    }

    override fun onShowed(placementId: String) {
        Log.d("Presenter", "App Open Showed. Placement $placementId")
        manager.isShowing = true
    }

}

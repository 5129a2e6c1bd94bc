/*
 * Handles app-open ad events by logging load results and show failures, and by sending impression
 * revenue and show failures to the event tracker. It uses the manager's current activity as the
 * tracker context. Clicks, dismissals and shows are ignored. AppOpenManager.loadAd adds one
 * instance of it per manager.
 */
package ads3

import android.util.Log
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.AppOpenAds

class AppOpenLogListener(val manager: AppOpenManager) : AppOpenAds.Listener {
    override fun onClicked(placementId: String) {
    }

    override fun onDismissed(placementId: String) {
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        Log.e("AppOpenManager", "onAdFailedToLoad- " + showError.toString())
        // Tracking is skipped while no activity is current, for example after onActivityDestroyed
        // has cleared it.
        manager.currentActivity?.let {
            TalneviaEventTracker.trackAdImpressionFailed(it, "app_open", showError.toString(), it)
        }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        // ecpm is a price per thousand impressions, so dividing by 1000 gives this one
        // impression's revenue: an ecpm of 2.5 reports 0.0025 USD.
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
                "")
        }
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Log.e("AppOpenManager", "onAdLoaded")
    }

    override fun onShowed(placementId: String) {
    }
}

/*
 * Turns XMediator interstitial callbacks into changes on an InterstitialAdManager, along with
 * LiveData events, logs, toasts and analytics. Load results set or clear loading and
 * loadedPlacementId. A show clears the ready placement, resets loadOnCounter and counts the
 * session, while a show failure or dismissal closes the manager's dialog and detaches the
 * manager's listener. Every callback reads manager.adConfigManager, so it relies on loadAd having
 * set it first.
 */
package ads4

import android.util.Log
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isInterAdShow
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.hm.admanagerx.showToast
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

class LoggingInterstitialListener(private val manager: InterstitialAdManager) :
    InterstitialAds.Listener {

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        val context = manager.context
        val config = manager.adConfigManager
        // A load that no instance filled arrives here too, with no success in its LoadResult.
        if (loadResult.successResultOrNull() == null) {
            "${config.name}_${config.adConfig.adType} Ad failed to load".printIt("AdLogs")
            // Clearing loading lets the next loadAd get past CURRENTLY_LOADING; loadedPlacementId
            // stays unset, so that loadAd does not see ALREADY_LOADED.
            manager.loading = false
            manager.failureEvent?.value = Unit
            return
        }
        context.sendLogs("${config.name}_${config.adConfig.adType}_loaded")
        "${config.name}_${config.adConfig.adType} Ad loaded".printIt("AdLogs")
        context.showToast("${config.name} loaded")

        // Set before loadedPlacement is notified; from here loadAd reports ALREADY_LOADED until a
        // show or a show failure.
        manager.loadedPlacementId = placementId
        manager.loading = false
        manager.loadedPlacement?.value = placementId

        manager.analyticsTracker.trackAdLoaded()
    }


    override fun onShowed(placementId: String) {
        Log.d("TAG", "Interstitial shown: $placementId.")
        val context = manager.context
        val config = manager.adConfigManager
        context.sendLogs("${config.name}_${config.adConfig.adType}_show")
        "${config.name}_${config.adConfig.adType} Ad showed".printIt("AdLogs")
        AdsManagerX.markInterstitialShownForFrequencyCap()

        // Clearing the placement lifts ALREADY_LOADED for the next loadAd.
        manager.loadedPlacementId = null
        manager.loadOnCounter = 0L
        context.isInterAdShow(true)
        manager.shown?.value = Unit

        // Sessions are counted only when a limit is set: with a limit of 2, two shows take
        // sessionCount from 1 to 3, and resolveState then denies.
        if (manager.adConfig.fullScreenAdSessionCount > 0) {
            manager.sessionCount++
        }

        manager.analyticsTracker.trackAdShow()
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        val config = manager.adConfigManager
        "${config.name}_${config.adConfig.adType} Ad failed to show ${showError.toString()}".printIt("AdLogs")
        AdsManagerX.onAdImpressionFailed?.invoke(manager.context, "interstitial", showError.toString())
        // Clears the ready placement as a show does, but leaves sessionCount and the isInterAdShow
        // flag unchanged.
        manager.loadedPlacementId = null
        manager.loadOnCounter = 0
        InterstitialAdManager.dismissDialog(manager)

        manager.analyticsTracker.trackAdShowFailed()

        // Detaches the manager's listener; loadAd adds it again on the next request.
        XMediatorAds.interstitial.removeListener(manager.listener)
    }

    override fun onDismissed(placementId: String) {
        Log.d("TAG", "Interstitial dismissed for placementId: $placementId")

        val config = manager.adConfigManager
        "${config.name}_${config.adConfig.adType} Ad dismissed".printIt("AdLogs")
        InterstitialAdManager.dismissDialog(manager)
        manager.dismissed?.value = Unit
        // Resets the flag that onShowed set to true.
        manager.context.isInterAdShow(false)

        XMediatorAds.interstitial.removeListener(manager.listener)
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        Log.d("TAG", "Interstitial impression for placementId: $placementId, data: $impressionData")

        // ecpm is revenue per thousand impressions, so an ecpm of 2.5 reports 0.0025 for this
        // impression.
        val revenue = impressionData.ecpm / 1000.0
        // The placement id fills three slots of this optional callback, which is skipped when
        // null.
        AdsManagerX.onAdImpressionTracking?.invoke(
            manager.context,
            placementId,
            "interstitial",
            placementId,
            placementId,
            "USD",
            revenue
        )

        val context = manager.context
        val config = manager.adConfigManager
        context.sendLogs("${config.name}_${config.adConfig.adType}_impression")
        manager.impression?.value = Unit
        "${config.name}_${config.adConfig.adType} onAdImpression".printIt("AdLogs")

        manager.analyticsTracker.trackAdImpression()
    }

    override fun onClicked(placementId: String) {
        Log.d("TAG", "Interstitial clicked for placementId: $placementId")
        // Observers are notified before the logs and analytics below.
        manager.clicked?.value = Unit

        val context = manager.context
        val config = manager.adConfigManager
        context.sendLogs("${config.name}_${config.adConfig.adType}_clicked")
        "${config.name}_${config.adConfig.adType} onAdClicked".printIt("AdLogs")

        manager.analyticsTracker.trackAdClicked()
    }
}

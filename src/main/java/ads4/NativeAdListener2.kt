/*
 * Receives the mediation SDK's native-ad callbacks for one NativeAdManager and turns them into
 * changes to that manager's fields, LiveData signals, logs and analytics. A load result is
 * accepted only while the manager is loading and only for the ad id it requested. Impression,
 * click and show-failure callbacks are accepted only for the placement that a successful onLoaded
 * recorded, so those three have no effect until a load succeeds. The LiveData fields it signals
 * are the ones the manager stored during its last accepted loadNativeAd call.
 */
package ads4

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.hm.admanagerx.AdEventsManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.hm.admanagerx.showToast
import com.weldedor.android.xmediator.core.api.NativeAds

class NativeAdListener2(val manager: NativeAdManager) : NativeAds.Listener {

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        val ctx = manager.context
        // Drops results that belong to another ad id or that arrive after loading ended. For
        // example, a second onLoaded for the same id is ignored because the first one already set
        // loading to false.
        if (!manager.loading || placementId != manager.pendingAdId) return
        manager.loading = false
        // A load that no instance filled arrives here too, with no success in its LoadResult.
        if (loadResult.successResultOrNull() == null) {
            "${manager.adConfigManager.name}_${manager.adConfigManager.adConfig.adType} Ad failed to load".printIt("AdLogs")
            manager.loadFailedLiveData?.setValue(Unit)
            AdEventsManager.triggerAdFailed()
            return
        }
        // A newly loaded placement is not the one last drawn, so the rendered marker is cleared
        // and the next showNativeAd renders again instead of skipping as already painted. A reload
        // of the same id keeps the marker.
        if (placementId != manager.renderedPlacementId) manager.renderedPlacementId = null
        manager.loadedPlacementId = placementId
        NativeAdManager.debugLog(manager.adConfigManager.name, "SDK onLoaded placementId=$placementId result=$loadResult → disparando onAdLoaded LiveData")
        "${manager.adConfigManager.name}_${manager.adConfigManager.adConfig.adType} Ad loaded (Loomit native)".printIt("AdLogs")
        ctx.sendLogs(
            "${manager.adConfigManager.name}_${manager.adConfigManager.adConfig.adType}_loaded"
        )
        ctx.showToast("${manager.adConfigManager.name} loaded")
        AdEventsManager.triggerAdLoad()
        manager.analyticsTracker.trackAdLoaded()
        manager.loadedLiveData?.setValue(Unit)

    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        val ctx = manager.context
        if (placementId != manager.loadedPlacementId) return
        // eCPM is the value per thousand impressions, so one impression is worth ecpm / 1000. For
        // example, an ecpm of 2.5 gives a revenue of 0.0025, which is then reported in USD.
        val revenue = impressionData.ecpm / 1000.0
        AdsManagerX.onAdImpressionTracking?.invoke(
            ctx, placementId, "native", manager.adConfigManager.name,
            placementId, "USD", revenue
        )
        ctx.sendLogs(
            "${manager.adConfigManager.name}_${manager.adConfigManager.adConfig.adType}_impression"
        )
        "${manager.adConfigManager.name}_${manager.adConfigManager.adConfig.adType} onAdImpression".printIt("AdLogs")
        ctx.showToast("${manager.adConfigManager.name} impression")
        manager.impressionShown = true
        manager.impressionLiveData?.setValue(Unit)
        manager.analyticsTracker.trackAdImpression()

    }

    override fun onClicked(placementId: String) {
        if (placementId != manager.loadedPlacementId) return
        "${manager.adConfigManager.name}_${manager.adConfigManager.adConfig.adType} onAdClicked".printIt("AdLogs")
        manager.context.sendLogs(
            "${manager.adConfigManager.name}_${manager.adConfigManager.adConfig.adType}_clicked"
        )
        manager.clickedLiveData?.setValue(Unit)
        manager.analyticsTracker.trackAdClicked()
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        if (placementId != manager.loadedPlacementId) return
        // Clears loading so that a later loadNativeAd is not denied as CURRENTLY_LOADING.
        // loadedPlacementId is left set.
        manager.loading = false
        NativeAdManager.debugLog(
            if (manager.isAdConfigManagerInitialized) manager.adConfigManager.name else "?",
            "SDK onFailedToShow placementId=$placementId error=$showError"
        )
        AdsManagerX.onAdImpressionFailed?.invoke(
            manager.context, "native",
            showError.toString() ?: showError.toString()
        )
        manager.errorLiveData?.setValue(showError.toString())
        AdEventsManager.triggerAdFailed()
        manager.analyticsTracker.trackAdShowFailed()
    }

    /**
     * Showing needs no handling here. The impression callback is what gets tracked.
     */
    override fun onShowed(placementId: String) = Unit
}

/*
 * Receives a rewarded ad's mediation callbacks and writes the results back into the shared
 * RewardedAdManager. It updates the request flag, the loaded placement key, the pending reward
 * callback and the loading dialog. Most events also print a log line, send an event name built
 * from the config name and ad type, and tell the analytics tracker. The manager's holders are set
 * to Unit as signals: a failed load sets fallbackData, a load sets alreadyLoadedData, an
 * impression sets readyData, a show sets failedData, a click sets shownData and a dismissal sets
 * loadedData.
 */
package ads4

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isInterAdShow
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import reward.RewardResult

class RewardedAdListener2(
    private val rewardedAdManager: RewardedAdManager
) : RewardedAds.Listener {

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        // A load that no instance filled arrives here too, with no success in its LoadResult.
        if (loadResult.successResultOrNull() == null) {
            (rewardedAdManager.adConfigManager.name + " Ad failed to load").printIt("AdLogs")
            // requestInFlight is cleared on both load outcomes, whether or not an ad filled.
            rewardedAdManager.requestInFlight = false
            rewardedAdManager.fallbackData?.setValue(Unit)
            return
        }
        rewardedAdManager.context.sendLogs(
            rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + "_loaded"
        )
        (rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + " Ad loaded").printIt("AdLogs")
        // The stored placement key marks an ad as loaded; onShowed and onFailedToShow set it back
        // to null.
        rewardedAdManager.loadingKey = placementId
        rewardedAdManager.requestInFlight = false
        rewardedAdManager.alreadyLoadedData?.setValue(Unit)
        rewardedAdManager.getAnalyticsTracker().trackAdLoaded()
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        (rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType +
                " Ad failed to show " + showError.toString()).printIt("AdLogs")
        // The global failure hook is optional and receives the format "rewarded" and the error's
        // text form.
        AdsManagerX.onAdImpressionFailed?.invoke(rewardedAdManager.context, "rewarded", showError.toString())
        // The key and the reward callback are cleared, so a later onEarnedReward for this attempt
        // grants nothing.
        rewardedAdManager.loadingKey = null
        rewardedAdManager.currentOnReward = null
        rewardedAdManager.loadingDialog?.dismiss()
        rewardedAdManager.loadingDialog = null
        rewardedAdManager.getAnalyticsTracker().trackAdShowFailed()
        // After a failed show the listener unregisters itself, just as onDismissed does.
        XMediatorAds.rewarded.removeListener(rewardedAdManager.rewardedListener)
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        // eCPM is a price per thousand impressions, so dividing by 1000 gives the value of one
        // impression; for example, an eCPM of 2.5 yields 0.0025.
        val ecpmValue = impressionData.ecpm / 1000.0
        // The placement id fills three argument slots, and the currency is fixed to USD.
        AdsManagerX.onAdImpressionTracking?.invoke(
            rewardedAdManager.context,
            placementId,
            "rewarded",
            placementId,
            placementId,
            "USD",
            ecpmValue
        )
        rewardedAdManager.context.sendLogs(
            rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + "_impression"
        )
        rewardedAdManager.readyData?.setValue(Unit)
        (rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + " onAdImpression").printIt("AdLogs")
        rewardedAdManager.getAnalyticsTracker().trackAdImpression()
    }

    override fun onEarnedReward(placementId: String) {
        ("Reward earned: " + placementId).printIt("AdLogs")
        // The reward is passed as RewardResult(1), and the callback is dropped right after, so a
        // repeated reward event for the same show pays nothing.
        rewardedAdManager.currentOnReward?.invoke(RewardResult(1))
        rewardedAdManager.currentOnReward = null
    }

    override fun onDismissed(placementId: String) {
        (rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + " Ad dismissed").printIt("AdLogs")
        rewardedAdManager.loadedData?.setValue(Unit)
        rewardedAdManager.loadingDialog?.dismiss()
        rewardedAdManager.loadingDialog = null
        // This undoes the isInterAdShow(true) set in onShowed.
        rewardedAdManager.context.isInterAdShow(false)
        XMediatorAds.rewarded.removeListener(rewardedAdManager.rewardedListener)
        // When the config asks for it, a new load starts at once, with both trailing arguments
        // null.
        if (rewardedAdManager.adConfig.isAdLoadAgain) {
            rewardedAdManager.loadRewardedAd(rewardedAdManager.adConfigManager, rewardedAdManager.adConfig, null, null)
        }
    }

    override fun onClicked(placementId: String) {
        rewardedAdManager.shownData?.setValue(Unit)
        rewardedAdManager.context.sendLogs(
            rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + "_clicked"
        )
        (rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + " onAdClicked").printIt("AdLogs")
        rewardedAdManager.getAnalyticsTracker().trackAdClicked()
    }

    override fun onShowed(placementId: String) {
        rewardedAdManager.context.sendLogs(
            rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + "_show"
        )
        (rewardedAdManager.adConfigManager.name + "_" + rewardedAdManager.adConfigManager.adConfig.adType + " Ad showed").printIt("AdLogs")
        rewardedAdManager.loadingKey = null
        rewardedAdManager.context.isInterAdShow(true)
        rewardedAdManager.failedData?.setValue(Unit)
        // The session counter grows only when fullScreenAdSessionCount is positive; with 0, shows
        // are not counted.
        if (rewardedAdManager.adConfig.fullScreenAdSessionCount > 0L) {
            rewardedAdManager.sessionCount += 1L
        }
        rewardedAdManager.getAnalyticsTracker().trackAdShow()
    }
}

/*
 * Wraps a LevelPlay rewarded ad as a mediation rewarded adapter. Construction builds the ad with
 * an optional bid floor and registers it with an ad-quality monitor. onLoad attaches a
 * monitor-returned listener and requests the ad, and every show request must first pass the
 * monitor's canShow check. The inner Listener turns LevelPlay callbacks into calls on the
 * inherited load, show and reward listeners, and keeps the auction id so that only this ad's
 * rewarded impressions are reported. Load-info changes after loading are stored until
 * updatedLoadInfo reads them, and an ad-quality block is reported as an expiration through
 * replayExpirationListener.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import android.app.Activity
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterLoadInfoProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.getEcpm
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

internal class LevelPlayRewardedAdapter(
    private val loadParams: LevelPlayLoadParams
) : RewardedAdapter(), ShowableFromAdSpace, AdapterLoadInfoProvider, Expirable {

    private val rewardedAd: LevelPlayRewardedAd
    private val rewardedAdQualityMonitor: AdQualityAdMonitor
    /**
     * Holds whatever delegate is set through expirationListener, so onAdBlocked can report to it
     * without knowing which delegate is currently set.
     */
    private val replayExpirationListener = ReplayOnceExpirationListener()
    private val adListener = Listener()
    /**
     * Set in onLoad to the object returned by the monitor and cleared in onDestroy.
     */
    private var rewardedAdListener: LevelPlayRewardedAdListener? = null
    /**
     * Last auction id from onAdLoaded or onAdInfoChanged; the impression callback compares against
     * it because the impression listener is registered globally, not per ad.
     */
    private var auctionId: String? = null
    /**
     * Stays Unchanged until onAdInfoChanged stores an Updated value; updatedLoadInfo resets it
     * after each read.
     */
    private var loadInfoProperty: MediationAdapterProperty<AdapterLoadInfo> = MediationAdapterProperty.Unchanged

    init {
        // Runs before the LevelPlay ad object is created, for the APS slot of this load.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        val adUnitId = loadParams.adUnitId
        val rewardedConfig = LevelPlayRewardedAd.Config.Builder()
        // The bid floor is set only when priceFloor is non-null; otherwise the config keeps the
        // builder's defaults.
        loadParams.priceFloor?.let { rewardedConfig.setBidFloor(it) }
        val adConfigBuilder = rewardedConfig.build()
        rewardedAd = LevelPlayRewardedAd(adUnitId, adConfigBuilder)
        // The monitor is given the ad object itself, and its start and canShow are used later in
        // onLoad and showAd.
        rewardedAdQualityMonitor = AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(rewardedAd, adUnitId, AdType.REWARDED, AdQualityMediation.LEVELPLAY)
        )
    }

    override fun isReady() = rewardedAd.isAdReady()

    /**
     * adSpace is null when called from the single-argument onShowed.
     */
    fun showAd(activity: Activity, adSpace: String?) {
        if (rewardedAdQualityMonitor.canShow()) {
            rewardedAd.showAd(activity, adSpace)
        } else {
            // When the monitor refuses, LevelPlay's showAd is not called and the show listener
            // receives a Blocked error instead.
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }

    /**
     * Undoes what onLoad registered; without the first call this adapter would keep receiving
     * every LevelPlay impression after being destroyed.
     */
    override fun onDestroy() {
        LevelPlay.removeImpressionDataListener(adListener)
        rewardedAd.setListener(null)
        rewardedAdListener = null
    }

    override var expirationListener: AdapterExpirationListener?
        get() = replayExpirationListener.delegate
        set(listener) {
            replayExpirationListener.setDelegate(listener)
        }

    /**
     * Hands out the pending value and resets it, so each change is reported once; e.g. after one
     * onAdInfoChanged, the first read returns Updated(info) and the second returns Unchanged.
     */
    override val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
        get() = loadInfoProperty.also { loadInfoProperty = MediationAdapterProperty.Unchanged }

    override fun onLoad() {
        XMediatorLogger.info(loggerCategory) { "LevelPlay loadAd start" }
        // The listener set on the ad is the one the monitor returns, not adListener directly, so
        // ad callbacks reach that object first; adListener is passed in both listener roles.
        rewardedAdListener = rewardedAdQualityMonitor.start(adListener, adListener) as LevelPlayRewardedAdListener
        rewardedAd.setListener(rewardedAdListener)
        rewardedAd.loadAd()
        // A global registration, removed again in onDestroy.
        LevelPlay.addImpressionDataListener(adListener)
    }

    override fun onShowed(activity: Activity) {
        showAd(activity, null)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        showAd(activity, adSpace)
    }

    /**
     * One object serves as the ad listener, the global impression listener and the ad-quality
     * monitor listener.
     */
    inner class Listener : LevelPlayRewardedAdListener, LevelPlayImpressionDataListener, AdQualityAdMonitorListener {

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // Captured here so later impression callbacks can be matched to this load.
            auctionId = adInfo.getAuctionId()
            XMediatorLogger.info(Category.loggerCategory) { "LPRewardedAdapter.onAdLoaded: $adInfo" }
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    subNetwork = adInfo.getAdNetwork(),
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.loggerCategory) { "LPRewardedAdapter.onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "LPRewardedAdapter.onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.loggerCategory) { "LPRewardedAdapter.onAdDisplayFailed: $error, $adInfo" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        /**
         * Changes after loading are not pushed to a listener; they are stored for the next read of
         * updatedLoadInfo.
         */
        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            auctionId = adInfo.getAuctionId()
            XMediatorLogger.info(Category.loggerCategory) { "LPRewardedAdapter.onAdInfoChanged: $adInfo" }
            loadInfoProperty = MediationAdapterProperty.Updated(
                AdapterLoadInfo(
                    subNetwork = adInfo.getAdNetwork(),
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "LPRewardedAdapter.onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "LPRewardedAdapter.onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "LPRewardedAdapter.onAdRewarded: $reward, $adInfo" }
            rewardListener?.onEarnReward()
        }

        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Both conditions must hold: impressions of other formats, or of other rewarded ads
            // with a different auction id, are ignored.
            if (impressionData.adFormat == "rewarded_video" && impressionData.auctionId == auctionId) {
                XMediatorLogger.info(Category.loggerCategory) { "LPRewardedAdapter.onImpressionSuccess: $impressionData" }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }

        /**
         * An ad-quality block is reported as an expiration of this ad, not as a show failure; the
         * show-time block is handled separately in showAd.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "LPRewardedAdapter.onAdBlocked: $ad" }
            replayExpirationListener.onExpired(AdapterExpirationInfo())
        }
    }
}

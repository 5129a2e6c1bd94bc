/*
 * Wraps one LevelPlay interstitial so the mediation core can load, show, expire and query it, with
 * AdQuality monitoring placed in front of every show. The constructor sets the APS data for the
 * slot, builds the ad with an optional bid floor and registers it with the AdQuality service.
 * onLoad must run before any callback can arrive: it obtains the LevelPlay listener from the
 * monitor, attaches it, starts the load and subscribes to LevelPlay's impression data. The inner
 * Listener turns LevelPlay callbacks into calls on the core's load and show listeners, records the
 * auction id and queues load-info changes. onDestroy detaches both subscriptions.
 */
package com.drabenex.xmediator.mediation.levelplay.interstitial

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
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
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
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

internal class LevelPlayInterstitialAdapter(private val loadParams: LevelPlayLoadParams) :
    InterstitialAdapter(), ShowableFromAdSpace, AdapterLoadInfoProvider, Expirable {

    /**
     * Set from onAdLoaded and onAdInfoChanged. onImpressionSuccess compares against it because the
     * impression listener is added through a static LevelPlay call. Until the first callback it is
     * null, so only impressions whose auction id is also null match.
     */
    var auctionId: String? = null
    private val levelPlayAd: LevelPlayInterstitialAd
    /**
     * onAdBlocked reports through this object, and expirationListener only reads or replaces its
     * delegate.
     */
    private val replayOnceExpiration = ReplayOnceExpirationListener()
    private val adQualityMonitor: AdQualityAdMonitor
    private val listener = Listener()
    /**
     * Written only by onAdInfoChanged and cleared by every read of updatedLoadInfo.
     */
    private var pendingLoadInfo: MediationAdapterProperty<AdapterLoadInfo> = MediationAdapterProperty.Unchanged
    /**
     * Holds whatever adQualityMonitor.start returned, cast to the LevelPlay listener type. The
     * cast throws if start returns a different type.
     */
    var levelPlayListener: LevelPlayInterstitialAdListener? = null

    init {
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        val adUnitId = loadParams.adUnitId
        val builder = LevelPlayInterstitialAd.Config.Builder()
        // The floor is applied only when one is given. A null floor leaves the builder's default.
        loadParams.priceFloor?.let {
            builder.setBidFloor(it)
        }
        levelPlayAd = LevelPlayInterstitialAd(adUnitId, builder.build())
        // The monitor receives levelPlayAd itself, so it is bound to this single ad instance for
        // the adapter's lifetime.
        adQualityMonitor = AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(
                ad = levelPlayAd,
                adUnitId = adUnitId,
                adType = AdType.INTERSTITIAL,
                mediation = AdQualityMediation.LEVELPLAY
            )
        )
    }

    override fun onLoad() {
        XMediatorLogger.info(loggerCategory) { "Loading interstitial: ${loadParams.adUnitId}" }
        // The same Listener is passed as both arguments, so it receives the LevelPlay events and
        // the AdQuality onAdBlocked event.
        levelPlayListener = adQualityMonitor.start(listener, listener) as LevelPlayInterstitialAdListener
        levelPlayAd.setListener(levelPlayListener)
        levelPlayAd.loadAd()
        // This subscription lasts until onDestroy. It also sees impressions from other ads, which
        // is why onImpressionSuccess filters them.
        LevelPlay.addImpressionDataListener(listener)
    }

    // Shows only when AdQuality allows it, otherwise reports a blocked show
    fun showAd(activity: Activity, adSpace: String?) {
        // The check runs on every show attempt. When it fails, LevelPlay is never called and the
        // core gets a Blocked error instead.
        if (adQualityMonitor.canShow()) {
            levelPlayAd.showAd(activity, adSpace)
            return
        }
        showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        showAd(activity, adSpace)
    }

    override fun onShowed(activity: Activity) {
        showAd(activity, null)
    }

    /**
     * Listener is an inner class, so leaving it registered with LevelPlay keeps this adapter
     * reachable.
     */
    override fun onDestroy() {
        LevelPlay.removeImpressionDataListener(listener)
        levelPlayAd.setListener(null)
        levelPlayListener = null
    }

    /**
     * Readiness comes only from LevelPlay, not from canShow, so this can return true while showAd
     * still reports Blocked.
     */
    override fun isReady(): Boolean = levelPlayAd.isAdReady()

    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpiration.delegate
        set(listener) {
            replayOnceExpiration.setDelegate(listener)
        }

    // Returns the pending value once and then resets it. A second read returns Unchanged until
    // onAdInfoChanged stores a new update.
    override val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
        get() {
            // Example: after one onAdInfoChanged, the first read returns Updated and the second
            // returns Unchanged. If two changes arrive before a read, only the later one is kept.
            val current = pendingLoadInfo
            pendingLoadInfo = MediationAdapterProperty.Unchanged
            return current
        }

    private inner class Listener : LevelPlayInterstitialAdListener,
        LevelPlayImpressionDataListener, AdQualityAdMonitorListener {

        /**
         * A block is reported as an expiration with an empty AdapterExpirationInfo, not as a load
         * or show error.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "Interstitial blocked by AdQuality: $ad" }
            replayOnceExpiration.onExpired(AdapterExpirationInfo())
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // The auction id is stored before loadListener is notified, so impressions that arrive
            // afterwards can be matched.
            auctionId = adInfo.getAuctionId()
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoaded: $adInfo" }
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    subNetwork = adInfo.getAdNetwork(),
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        /**
         * Every LevelPlay load failure maps to RequestFailed, keeping LevelPlay's error code and
         * message.
         */
        override fun onAdLoadFailed(adError: LevelPlayAdError) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoadFailed: $adError" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = adError.getErrorCode(),
                    errorDescription = adError.getErrorMessage()
                )
            )
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(
            adError: LevelPlayAdError,
            adInfo: LevelPlayAdInfo
        ) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "onAdDisplayFailed: $adError, $adInfo"
            }
            // A failure reported by LevelPlay becomes ShowFailed, which keeps it apart from the
            // Blocked error that showAd raises.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = adError.getErrorCode(),
                    errorDescription = adError.getErrorMessage()
                )
            )
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            auctionId = adInfo.getAuctionId()
            XMediatorLogger.info(Category.loggerCategory) { "onAdInfoChanged: $adInfo" }
            // The new info is not pushed to the core; it waits until the core next reads
            // updatedLoadInfo.
            pendingLoadInfo = MediationAdapterProperty.Updated(
                AdapterLoadInfo(
                    subNetwork = adInfo.getAdNetwork(),
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Both conditions must hold. An interstitial impression from another auction, or a
            // non-interstitial impression with this auction id, is ignored.
            if (impressionData.adFormat == "interstitial" && impressionData.auctionId == auctionId) {
                XMediatorLogger.info(Category.loggerCategory) {
                    "onImpressionSuccess: $impressionData"
                }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }
    }
}

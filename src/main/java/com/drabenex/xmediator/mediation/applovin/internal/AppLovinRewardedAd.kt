/*
 * Wraps one AppLovin MAX rewarded ad for an ad unit and drives its load, show and reward events
 * into the mediation listeners. loadWithCallback must come first: it checks the shared weak
 * instance cache, obtains the MAX object, wraps the event listener in an ad quality monitor and
 * then calls load. Before that, rewardedAd and the monitor are null, so load does nothing, isReady
 * is false and a show is reported as blocked. The inner AdListener forwards MAX callbacks to
 * loadCallback, showListener, rewardListener and the expiration manager. Hide, failed load, failed
 * display and destroy each drop this ad from the cache.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

class AppLovinRewardedAd(
    val adUnitId: String,
    val category: Category,
    val localExtraParams: Map<String, Any?>,
    val disableAutoRetries: Boolean,
    val loadExtraParams: Map<String, String>,
) : Showable, Loadable, Rewardable, ShowableFromAdSpace, Expirable {

    companion object {
        /**
         * Shared by every AppLovinRewardedAd and keyed by adUnitId, so a second wrapper for an ad
         * unit whose cached wrapper is still reachable fails to load.
         */
        val instanceCache = AdInstanceCache<AppLovinRewardedAd>()
    }

    var rewardedAd: MaxRewardedAd? = null
    override var rewardListener: RewardListener? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    var loadCallback: LoadCallback? = null
    internal var bidSuccess: MaxBidSuccess? = null
    var adQualityMonitor: AdQualityAdMonitor? = null
    /**
     * Owns the expiration listener. The adapter's expirationListener property reads and writes it
     * here, and AdQuality blocks fire it.
     */
    internal val expirationManager = DeferredExpirationListener()
    override var expirationListener: AdapterExpirationListener?
        set(value) = expirationManager.setListener(value)
        get() = expirationManager.listener

    val describe: String
        get() = "Bid id:  $adUnitId ad type: Rewarded"

    /**
     * Removes the cache entry only if it still points at this wrapper, then clears the callback,
     * monitor and MAX object. After that, isReady is false and load does nothing until
     * loadWithCallback runs again.
     */
    override fun destroy() {
        if (AppLovinFlags.loggingEnabled) {
            MaxWebViewMonitor.reset()
        }
        instanceCache.removeIfSame(adUnitId, this)
        loadCallback = null
        expirationManager.setListener(null)
        adQualityMonitor = null
        rewardedAd = null
    }

    override fun isReady(): Boolean = rewardedAd?.isReady ?: false

    /**
     * Local extras are reapplied before every loadAd. Without a prior loadWithCallback, rewardedAd
     * is null and this call does nothing.
     */
    override fun load() {
        for ((k, v) in localExtraParams) {
            rewardedAd?.setLocalExtraParameter(k, v)
        }
        rewardedAd?.loadAd()
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        showIfAllowed(activity = activity, adSpace = adSpace)
    }

    override fun show(activity: Activity) {
        showIfAllowed(activity = activity, adSpace = null)
    }

    /**
     * A missing monitor counts as a refusal: the null-safe compare is false, so the show listener
     * gets a Blocked error instead of a MAX show. The web view monitor is installed only when
     * logging is enabled; hide, display failure and destroy reset it.
     */
    fun showIfAllowed(activity: Activity, adSpace: String?) {
        if (adQualityMonitor?.canShow() == true) {
            if (AppLovinFlags.loggingEnabled) {
                val adTypeButton = "$describe ButtonDetect"
                MaxWebViewMonitor.install(
                    application = activity.application,
                    category = category,
                    logTag = adTypeButton,
                    showHtml = AppLovinFlags.debugEnabled,
                    onResult = { event ->
                        XMediatorLogger.debug(category) { "$adTypeButton $event" }
                    }
                )
            }
            // A non-null ad space selects the placement overload of showAd.
            if (adSpace != null) {
                rewardedAd?.showAd(adSpace, activity)
            } else {
                rewardedAd?.showAd(activity)
            }
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }

    /**
     * Result sink for loadWithCallback. The adapters implement it to reach their own loadListener.
     */
    interface LoadCallback {
        fun onLoaded(ad: MaxAd)
        fun onLoadFailed(error: AdapterLoadError.RequestFailed)
    }


    /**
     * The callback is stored before the cache check, so a refused load still keeps it. The refusal
     * is reported synchronously with errorName ALREADY_LOADED.
     */
    fun loadWithCallback(loadCallback: LoadCallback) {
        this.loadCallback = loadCallback
        val instanceKey = adUnitId
        // A live instance for this ad unit is still cached: refuse to load it again
        if (instanceCache.instances.containsKey(instanceKey)) {
            // An entry whose referent has been collected reads as null and does not block; it is
            // overwritten below.
            val existingAd = instanceCache.instances[instanceKey]?.get()
            if (existingAd != null) {
                XMediatorLogger.error(category) { "$describe: instance already loaded" }
                loadCallback.onLoadFailed(
                    AdapterLoadError.RequestFailed(
                        errorName = "ALREADY_LOADED"
                    )
                )
                return
            }
        }
        XMediatorLogger.debug(Category.adInstances) { "Added $instanceKey to instance cache" }
        // Registers this wrapper before the MAX object is obtained, so a later call for the same
        // ad unit sees it as loaded.
        instanceCache.instances[instanceKey] = WeakReference(this)
        val adListener = AdListener()

        val instance = MaxRewardedAd.getInstance(instanceKey)
        rewardedAd = instance
        val monitor = AdQualityServiceProvider.service.monitor(
            ad = AdQualityAdInfo(
                ad = instance!!,
                adUnitId = instance.adUnitId,
                adType = AdType.REWARDED,
                mediation = AdQualityMediation.MAX
            )
        )
        adQualityMonitor = monitor
        // The listener returned by the monitor is registered with MAX in place of AdListener,
        // which is passed as both the AdQuality listener and the mediation listener. Revenue
        // events bypass the monitor and go to AdListener directly.
        val monitoredListener = monitor?.start(
            adQualityListener = adListener,
            mediationListener = adListener,
        ) as MaxRewardedAdListener

        rewardedAd?.setListener(monitoredListener)
        rewardedAd?.setRevenueListener(adListener)

        // All extra parameters, including disable_auto_retries and loadExtraParams, are set after
        // the listeners and before load(), so they are in place when loadAd runs.
        if (disableAutoRetries) {
            XMediatorLogger.debug(category) { "$describe: disabling auto retries" }
            rewardedAd?.setExtraParameter("disable_auto_retries", "true")
        }

        // Set any custom extra parameters
        loadExtraParams.forEach { (key, value) ->
            rewardedAd?.setExtraParameter(key, value)
        }

        load()
    }

    /**
     * An inner class, so each callback reaches this wrapper's listeners, category and cache entry.
     * Each callback logs and then forwards; if the target listener is null, the event is dropped.
     */
    inner class AdListener : MaxRewardedAdListener, MaxAdRevenueListener,
        AdQualityAdMonitorListener {

        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(category) { "$describe: onAdLoaded ${ad.networkName}" }
            XMediatorLogger.info(Category.adLoadEvents) { "Loaded: ${ad.networkName} ${ad.creativeId}" }
            loadCallback?.onLoaded(ad)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(category) { "$describe: onAdDisplayed" }
            showListener?.onShowed()
        }

        /**
         * Hiding ends the show, so the cache entry is released and a new wrapper for this ad unit
         * may load.
         */
        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(category) { "$describe: onAdHidden" }
            if (AppLovinFlags.loggingEnabled) {
                MaxWebViewMonitor.reset()
            }
            instanceCache.removeIfSame(adUnitId, this@AppLovinRewardedAd)
            showListener?.onDismissed()
        }

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { "$describe: onAdClicked" }
            showListener?.onClicked()
        }

        /**
         * The parameter adUnitId shadows the property, which is why the cache key uses the
         * explicit this@ qualifier.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            XMediatorLogger.info(category) { "$describe: onAdLoadFailed ${error.code} ${error.message}" }
            XMediatorLogger.info(Category.adLoadEvents) { "Load failed: ${error.code} ${error.message}" }
            instanceCache.removeIfSame(this@AppLovinRewardedAd.adUnitId, this@AppLovinRewardedAd)
            loadCallback?.onLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage
                )
            )
        }

        /**
         * With logging on, the impression extras are copied and tagged with creative_type from
         * NetworkStateHolder: CTA gives cta, NEXT gives nxt, and anything else gives unk. For
         * example, a NEXT state adds creative_type=nxt alongside the original extras. Otherwise
         * the mapped impression info is forwarded unchanged.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { "$describe: onAdRevenuePaid ${ad.revenue}" }
            val impressionInfo = ad.toImpressionInfo()
            if (AppLovinFlags.loggingEnabled) {
                val extras = HashMap<String, Any?>(impressionInfo.extras)
                when (NetworkStateHolder.currentState) {
                    ButtonType.CTA -> { extras["creative_type"] = "cta" }
                    ButtonType.NEXT -> { extras["creative_type"] = "nxt" }
                    else -> { extras["creative_type"] = "unk" }
                }
                XMediatorLogger.debug(category) { "$describe: impression extras $extras" }
                showListener?.onNetworkImpression(
                    AdapterImpressionInfo(impressionInfo.ecpm, extras)
                )
            } else {
                showListener?.onNetworkImpression(impressionInfo)
            }
        }

        /**
         * A display failure also frees the cache entry, and the MAX code and message become the
         * ShowFailed error.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { "$describe: onAdDisplayFailed ${error.code} ${error.message}" }
            if (AppLovinFlags.loggingEnabled) {
                MaxWebViewMonitor.reset()
            }
            instanceCache.removeIfSame(this@AppLovinRewardedAd.adUnitId, this@AppLovinRewardedAd)
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = error.code,
                    errorName = error.message
                )
            )
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            XMediatorLogger.debug(category) { "$describe: onUserRewarded" }
            rewardListener?.onEarnReward()
        }

        /**
         * An AdQuality block is reported as an expiration with a default AdapterExpirationInfo,
         * not as a show error.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(category) { "$describe: blocked by AdQuality $ad" }
            expirationManager.onExpired(AdapterExpirationInfo())
        }
    }
}

/*
 * Shows AppLovin interstitials for one zone, sharing preloaded ads across all instances through a
 * companion cache keyed by zone id. onLoad first calls acquire on the cache. When that returns
 * true, it reports loaded at once if an ad is already queued, or otherwise requests one whose
 * arrival is queued and then reported. onShowed polls a queued ad, renders it with a display
 * listener and clears the zone's inUse flag; onDestroy clears the flag too if this instance still
 * holds the zone. Every cache access is synchronized on the cache object, and each lookup uses !!,
 * which throws if the zone has no entry.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class AppLovinInterstitialAdapter2(
    applicationContext: Application,
    private val loadParams: AppLovinLoadParams
) : InterstitialAdapter() {

    private val application = applicationContext
    /**
     * True only between an acquire that returned true and the next show or destroy; it decides
     * whether this instance must clear inUse.
     */
    private var hasLoadedAd = false

    override fun isReady(): Boolean {
        // Reports ready whenever the zone's shared queue has an ad, even one queued by another
        // instance.
        return synchronized(adCache) {
            val preloadedAds = adCache.preloadedAds[loadParams.zoneId]!!
            preloadedAds.queue.isNotEmpty()
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.appLovin) { "Destroying AppLovin interstitial, zoneId: ${loadParams.zoneId}" }
        // An instance that never acquired the zone skips this, leaving the flag of whichever
        // instance holds it.
        if (hasLoadedAd) {
            synchronized(adCache) {
                val preloadedAds = adCache.preloadedAds[loadParams.zoneId]!!
                preloadedAds.inUse = false
            }
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.appLovin) { "Starting AppLovin interstitial load, zoneId: ${loadParams.zoneId}" }

        hasLoadedAd = adCache.acquire(loadParams.zoneId)
        if (hasLoadedAd) {
            XMediatorLogger.debug(Category.appLovin) { "Zone acquired, zoneId: ${loadParams.zoneId}" }
            val isQueueEmpty = synchronized(adCache) {
                val preloadedAds = adCache.preloadedAds[loadParams.zoneId]!!
                preloadedAds.queue.isEmpty()
            }
            // A queued ad stays in the queue here; it is removed only when onShowed polls it.
            if (!isQueueEmpty) {
                loadListener?.onLoaded()
                XMediatorLogger.debug(Category.appLovin) { "Using preloaded ad, zoneId: ${loadParams.zoneId}" }
            } else {
                // The listener is an inner class, so the ad it receives is queued under this
                // adapter's zone and reported to this adapter's loadListener.
                AppLovinSdk.getInstance(application).adService
                    .loadNextAdForZoneId(loadParams.zoneId, InterstitialLoadListener())
                XMediatorLogger.debug(Category.appLovin) { "Requested next ad, zoneId: ${loadParams.zoneId}" }
            }
        } else {
            XMediatorLogger.debug(Category.appLovin) { "Zone already in use, zoneId: ${loadParams.zoneId}" }
            // Reported when acquire returns false.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.appLovin) { "Showing AppLovin interstitial, zoneId: ${loadParams.zoneId}" }

        val ad: AppLovinAd? = synchronized(adCache) {
            val preloadedAds = adCache.preloadedAds[loadParams.zoneId]!!
            // poll yields null when the queue is empty, which leads to the failure branch below.
            preloadedAds.queue.poll()
        }

        if (ad != null) {
            XMediatorLogger.debug(Category.appLovin) { "Rendering ad: $ad" }

            // One object serves as both display and click listener; it holds the adapter weakly,
            // so it does not keep the adapter alive.
            val displayListener = InterstitialDisplayListener(this)
            AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity).apply {
                setAdDisplayListener(displayListener)
                setAdClickListener(displayListener)
                showAndRender(ad)
            }
            XMediatorLogger.debug(Category.appLovin) { "Ad rendered, zoneId: ${loadParams.zoneId}" }

            if (hasLoadedAd) {
                synchronized(adCache) {
                    val preloadedAds = adCache.preloadedAds[loadParams.zoneId]!!
                    preloadedAds.inUse = false
                }
            }
            // Reset so a later onDestroy does not clear inUse a second time.
            hasLoadedAd = false
        } else {
            // Happens when the queue is empty, for example because another instance for the same
            // zone polled the ad first; hasLoadedAd is left as is, so the zone stays held until
            // onDestroy.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "NO_LONGER_AVAILABLE"))
            XMediatorLogger.debug(Category.appLovin) { "No ad available, zoneId: ${loadParams.zoneId}" }
        }
    }

    inner class InterstitialLoadListener : AppLovinAdLoadListener {
        override fun adReceived(appLovinAd: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Interstitial ad received: $appLovinAd" }
            synchronized(adCache) {
                val preloadedAds = adCache.preloadedAds[loadParams.zoneId]!!
                // The ad is queued before onLoaded, so isReady already returns true when the
                // listener runs.
                preloadedAds.queue.offer(appLovinAd)
            }
            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(Category.appLovin) { "Interstitial failed to load, error code: $errorCode" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
        }
    }

    /**
     * A nested rather than inner class, reaching the adapter only through the weak reference.
     */
    class InterstitialDisplayListener(adapter: AppLovinInterstitialAdapter2) : AppLovinAdDisplayListener,
        AppLovinAdClickListener {

        private val adapterRef = WeakReference(adapter)

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Interstitial displayed: $ad" }
            // If the adapter has been collected, the event is dropped.
            adapterRef.get()?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Interstitial hidden: $ad" }
            adapterRef.get()?.showListener?.onDismissed()
        }

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.appLovin) { "Interstitial clicked: $ad" }
            adapterRef.get()?.showListener?.onClicked()
        }
    }

    /**
     * The shared cache is also the lock for every synchronized block above.
     */
    companion object {
        // Preloaded ads shared by all interstitial adapters, keyed by zone id
        private val adCache = PreloadedAdCache()
    }
}

/*
 * Adapts an AppOpenAdapter2 delegate to the AppOpenAdapter contract by forwarding the show
 * listener, readiness checks, both show calls and teardown to it. onLoad builds a fresh
 * MaxAppOpenAd on the delegate before asking it to load. The delegate holds all mutable state (the
 * ad, its load wrapper and the extra parameters), so this class keeps none of its own.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class MaxAppOpenAdapter(private val appOpen: AppOpenAdapter2) : AppOpenAdapter(), ShowableFromAdSpace {

    class AppOpenLoadListener(val adapter: MaxAppOpenAdapter)

    override var showListener: AdapterShowListener?
        get() = appOpen.showListener
        set(value) {
            appOpen.showListener = value
        }

    override fun isReady() = appOpen.isReady()

    /**
     * Destroys the current ad and clears references held by the delegate.
     */
    override fun onDestroy() {
        appOpen.appOpenAd?.destroy()
        appOpen.loadableWrapper = null
        appOpen.appOpenAd = null
    }

    override fun onLoad() {
        appOpen.loadableWrapper = AppOpenLoadListener(this)
        // Any previous ad is destroyed before it is replaced, so repeated loads do not leave an
        // earlier MaxAppOpenAd alive.
        appOpen.appOpenAd?.destroy()

        appOpen.appOpenAd = MaxAppOpenAd(appOpen.adUnitId).apply {
            // One listener object from the delegate receives both the ad events and the revenue
            // callbacks.
            val adListener = appOpen.AppOpenAdListener()
            setListener(adListener)
            setRevenueListener(adListener)
        }

        if (appOpen.debugEnabled) {
            XMediatorLogger.debug(appOpen.category) { "Auto retries disabled\n${appOpen.getBidDescription()}" }
            appOpen.appOpenAd?.setExtraParameter("disable_auto_retries", "true")
        }

        // Extra parameters are applied after the debug setting and before the delegate's load
        // call.
        appOpen.loadExtraParams.forEach { (key, value) -> appOpen.appOpenAd?.setExtraParameter(key, value) }

        appOpen.load()
    }

    override fun onShowed(activity: Activity) = appOpen.show(activity)

    override fun onShowed(activity: Activity, adSpace: String) = appOpen.onShowed(activity, adSpace)

}

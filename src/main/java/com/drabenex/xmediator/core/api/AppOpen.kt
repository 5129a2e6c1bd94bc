/*
 * Wraps a FullscreenAd2 as the public app open ad, and that object holds all load, show and
 * listener state. create requires an initialized ServiceLocator and builds the ad with the app
 * open type and format. Callers then set listener, call load, check isReady and call show.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class AppOpen
internal constructor(
    private val fullscreenAd: FullscreenAd2
) {
    interface Listener : LoadListener, ShowListener

    // Reads back through the load listener slot, so it returns null when that slot holds something
    // that isn't an AppOpen.Listener.
    var listener: Listener?
        get() = fullscreenAd.loadListener as? Listener
        set(value) {
            // One object fills both the load and the show slots; setting null clears both.
            fullscreenAd.loadListener = value
            fullscreenAd.showListener = value
        }

    /**
     * Destroys all the resources linked to this ad.
     */
    fun destroy() {
        fullscreenAd.destroy2()
    }

    fun isAdSpaceCapped(adSpace: String) = fullscreenAd.checkAdSpaceCapped(adSpace)

    fun isReady() = fullscreenAd.isReady()

    fun load(customProperties: CustomProperties = CustomProperties()) {
        fullscreenAd.load2(customProperties)
    }

    fun show(activity: Activity) {
        fullscreenAd.show2(activity, null)
    }

    fun show(activity: Activity, adSpace: String) {
        fullscreenAd.show2(activity, adSpace)
    }

    companion object {

        @JvmStatic
        fun create(placementId: String): AppOpen {
            // Throws IllegalStateException before anything is built when initialization hasn't
            // happened.
            if (!ServiceLocator.isInitialized()) throw IllegalStateException("XMediator has not been initialized yet. Make sure to call XMediator.initialize()")
            val fullscreenAd = ServiceLocator.createFullscreenAd(
                type = AdType.APP_OPEN,
                format = AdFormat2.appOpenFormat,
                placementId = placementId
            )
            return AppOpen(fullscreenAd)
        }
    }
}

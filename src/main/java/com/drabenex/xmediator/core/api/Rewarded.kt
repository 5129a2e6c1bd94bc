package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.RewardListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Use an instance of Rewarded to load/show/destroy a new rewarded ad
 */
class Rewarded internal constructor(private val fullscreen: FullscreenAd2) {

    /**
     * Listener for rewarded event callbacks
     */
    interface Listener : LoadListener, ShowListener, RewardListener

    /**
     * Listener for fullscreen rewarded event callbacks
     */
    var listener: Listener?
        get() = fullscreen.loadListener as? Listener
        set(value) {
            // One object serves load, show and reward callbacks. The getter reads back only
            // loadListener, so it returns null when that is not a Listener.
            fullscreen.also {
                it.loadListener = value
                it.showListener = value
                it.rewardListener = value
            }
        }

    /**
     * Listener for fullscreen rewarded expirations.
     */
    internal var expirationListener: ExpirationListener?
        get() = fullscreen.expirationListener
        set(value) {
            // Passes straight through; Rewarded keeps no listener of its own.
            fullscreen.expirationListener = value
        }

    /**
     * Checks if the AdSpace specified by the caller is capped.
     *
     * @param adSpace identifier for the AdSpace
     * @return true if the AdSpace is capped, false otherwise
     */
    fun isAdSpaceCapped(adSpace: String) = fullscreen.checkAdSpaceCapped(adSpace)

    /**
     * Checks if the rewarded ad is ready to be shown.
     */
    fun isReady() = fullscreen.isReady()

    /**
     * Loads a new fullscreen rewarded ad.
     *
     * @param customProperties Additional custom information related to the ad
     */
    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        // With JvmOverloads, Java callers can omit the properties and get an empty
        // CustomProperties.
        fullscreen.load2(customProperties)
    }

    /**
     * Shows a fullscreen rewarded ad on top of the specified activity
     * @param activity Activity on top of which the fullscreen rewarded should be displayed
     */
    fun show(activity: Activity) {
        // A null adSpace shows the ad without a placement identifier.
        fullscreen.show2(activity, null)
    }

    /**
     * Shows a fullscreen rewarded ad on top of the specified activity
     * @param activity Activity on top of which the fullscreen rewarded should be displayed
     * @param adSpace An identifier for the placement within the app where the ad is shown
     */
    fun show(activity: Activity, adSpace: String) {
        fullscreen.show2(activity, adSpace)
    }

    /**
     * Destroys the ad.
     */
    fun destroy() {
        // All state lives in the wrapped fullscreen ad; this only forwards the call.
        fullscreen.destroy2()
    }

    /**
     * Every overload ends in create(placementId), so activity, test and verbose are always
     * dropped.
     */
    companion object {

        /**
         * Creates a new instance of Rewarded. The activity is not used.
         * @param placementId Placement identifier for the ad.
         * @return Rewarded instance
         */
        @JvmStatic
        fun create(activity: Activity, placementId: String) =
            create(activity, placementId, false, false)

        /**
         * Creates a new instance of Rewarded. The activity and testMode are not used.
         * @param placementId Placement identifier for the ad.
         * @return Rewarded instance
         */
        @JvmStatic
        fun create(activity: Activity, placementId: String, testMode: Boolean) =
            create(activity, placementId, testMode, false)

        /**
         * Creates a new instance of Rewarded. The activity, test and verbose are not used.
         * @param placementId Placement identifier for the ad.
         * @return Rewarded instance
         */
        @JvmStatic
        fun create(
            activity: Activity,
            placementId: String,
            test: Boolean,
            verbose: Boolean
        ) =
            create(placementId)

        /**
         * Creates a new instance of Rewarded without a reference to the activity for which it
         * will be used.
         * @param placementId Placement identifier for the ad.
         * @return Rewarded instance
         */
        @JvmStatic
        fun create(placementId: String): Rewarded {
            // Fails fast before any ad is built, so XMediator.initialize() must run first.
            if (!ServiceLocator.isInitialized()) {
                throw IllegalStateException("XMediator has not been initialized yet. Make sure to call XMediator.initialize()")
            }

            // Ad type and fullscreen format are fixed to rewarded; the placement id is passed
            // unchanged.
            val fullscreenAd = ServiceLocator.createFullscreenAd(
                type = AdType.REWARDED,
                format = AdFormat2.rewardedFormat,
                placementId = placementId
            )

            // The constructor is internal, so outside the module these factories are the only way
            // to get an instance.
            return Rewarded(fullscreenAd)
        }
    }
}

package com.weldedor.android.xmediator.core.api

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapper
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Class used to manipulate and load Banner Ads.
 */
class BannerAds(
    private val eventNotifier: BannerEventNotifier,
    private val bannerWrapperFactory: BannerWrapperFactory,
) {
    /**
     * One wrapper per placementId. Entries are only added and never removed here, so a placement
     * keeps the size it was first created with for the life of this object.
     */
    private val wrappers = ConcurrentHashMap<String, BannerWrapper>()

    /**
     * Attaches the given [listener] to receive events from Banners.
     */
    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.bannerAds) { addListenerMessage() }
        eventNotifier.addListener(listener)
    }

    /**
     * Creates a banner for the given [placementId] and starts loading it.
     * Further calls with the same [placementId] are ignored.
     *
     * @param placementId The placement id to identify the ad fill request.
     * @param size The [Banner.Size]
     *
     * @see load
     */
    fun create(placementId: String, size: Banner.Size) {
        XMediatorLogger.info(Category.bannerAds) { creatingMessage(placementId, size) }
        // A repeated create neither reloads nor changes size. The size passed on this call is
        // ignored.
        if (wrappers[placementId] != null) {
            XMediatorLogger.warning(Category.bannerAds) { duplicateCreateMessage(placementId) }
            // With the toggle on, a duplicate create resends the last load result to the
            // listeners. Nothing is sent if the wrapper has no result yet.
            if (XMediatorToggles.isResendLoadCallbackEnabled) {
                wrappers[placementId]?.loadResult?.let {
                    eventNotifier.onLoaded(placementId, it)
                }
            }
        } else {
            val wrapper = bannerWrapperFactory.create(placementId, size)
            // The load starts before the wrapper is stored. Until the put below runs, getView,
            // isReady and load see no wrapper for this placement.
            wrapper.load()
            wrappers[placementId] = wrapper
        }
    }

    /**
     * Returns the View representing the banner, or null if it was not created.
     *
     * @param placementId The placement id to identify the ad fill request.
     */
    fun getView(placementId: String): View? {
        XMediatorLogger.debug(Category.bannerAds) { getViewMessage(placementId) }
        val wrapper = wrappers[placementId]
        if (wrapper == null) XMediatorLogger.warning(Category.bannerAds) { getViewNotRequestedMessage(placementId) }
        // Null both when the placement was never created and when the wrapper has no view.
        return wrapper?.view
    }

    /**
     * Returns true if there is a [Banner] ready to be shown for the given [placementId].
     *
     * @param placementId The placement id to identify the ad fill request.
     */
    fun isReady(placementId: String): Boolean {
        // An unknown placement reports false without the warning the other methods log.
        return (wrappers[placementId]?.isReady() ?: false).also {
            XMediatorLogger.info(Category.bannerAds) { isReadyMessage(placementId, it) }
        }
    }

    /**
     * Initiates load of a new [Banner] with the previously set [Banner.Size], when banner
     * reloading is enabled.
     * Use [create] method before calling this method.
     *
     * @param placementId The placement id to identify the ad fill request.
     *
     * @see create
     */
    fun load(placementId: String) {
        // The resend is checked independently of the reload toggle and runs first. One call can
        // therefore resend the previous result and also start a new load.
        if (XMediatorToggles.isResendLoadCallbackEnabled) {
            wrappers[placementId]?.loadResult?.let {
                eventNotifier.onLoaded(placementId, it)
            }
        }
        // With reloading disabled, this method never starts a load, so a banner loads only once,
        // in create.
        if (XMediatorToggles.isAllowBannerReloadingEnabled) {
            XMediatorLogger.info(Category.bannerAds) { manualLoadMessage(placementId) }
            val wrapper = wrappers[placementId]
            if (wrapper == null) {
                XMediatorLogger.warning(Category.bannerAds) { cannotLoadNotRequestedMessage(placementId) }
                return
            }
            wrapper.load()
        }
    }

    /**
     * Removes the given [listener] to receive events from Banners.
     */
    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.bannerAds) { removeListenerMessage() }
        eventNotifier.removeListener(listener)
    }

    /**
     * Sets the current used adSpace for this [placementId]
     * @param adSpace The new ad space that is going to be used.
     */
    fun setAdSpace(placementId: String, adSpace: String?) {
        XMediatorLogger.debug(Category.bannerAds) { setAdSpaceMessage(placementId, adSpace) }
        // A null adSpace is forwarded as is. Calls for placements not yet created are dropped
        // after a warning.
        val wrapper = wrappers[placementId]
        if (wrapper == null) {
            XMediatorLogger.warning(Category.bannerAds) { setAdSpaceNotRequestedMessage(placementId) }
        } else {
            wrapper.setAdSpace(adSpace)
        }
    }

    companion object {
        private fun addListenerMessage() = "Called #addListener"
        private fun creatingMessage(placementId: String, size: Banner.Size) =
            "Creating with placementId $placementId, size: $size"
        private fun duplicateCreateMessage(placementId: String) =
            "Duplicate creation of banner with placementId $placementId"
        private fun getViewMessage(placementId: String) = "Called #getView of banner with placementId $placementId"
        private fun getViewNotRequestedMessage(placementId: String) =
            "Can't get view of banner with placementId $placementId that was not requested"
        private fun isReadyMessage(placementId: String, isReady: Boolean) =
            "Is banner ready for placementId $placementId: $isReady"
        private fun manualLoadMessage(placementId: String) = "Manual load with placementId $placementId"
        private fun cannotLoadNotRequestedMessage(placementId: String) =
            "Can't load banner with placementId $placementId that was not requested"
        private fun removeListenerMessage() = "Called #removeListener"
        private fun setAdSpaceMessage(placementId: String, adSpace: String?) =
            "Called #setAdSpace with placementId $placementId and adSpace $adSpace"
        private fun setAdSpaceNotRequestedMessage(placementId: String) =
            "Attempted to set ad space for banner with placementId $placementId that was not requested"
    }

    /**
     * Class implemented for receiving banner ad events notifications.
     */
    interface Listener {
        /**
         * Called when the given [Ad][placementId] has a new [impressionData].
         */
        fun onImpression(placementId: String, impressionData: ImpressionData)

        /**
         * Called when the given [Ad][placementId] is clicked. The default implementation does
         * nothing; override it to intercept click events.
         */
        fun onClicked(placementId: String) {}

        /**
         * Called every time a [Banner] provides a [LoadResult].
         */
        fun onLoaded(placementId: String, loadResult: LoadResult) {}
    }
}

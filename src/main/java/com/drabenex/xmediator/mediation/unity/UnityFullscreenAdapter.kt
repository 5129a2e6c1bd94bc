/*
 * Loads and shows Unity Ads fullscreen ads through the static UnityAds API and reports the results
 * to the rewarded-adapter listeners. A companion registry, shared by all instances, maps keys to
 * weak references of adapters. onLoad fails with ALREADY_LOADED while the placement id key still
 * holds a live adapter. When uniqueRequestIdEnabled is set, each adapter registers under its own
 * random objectId and passes that id to both load and show; otherwise it registers under the
 * placement id. Show is posted to the main thread, and the show listener turns completion into a
 * reward followed by a dismissal.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.PlacementsInUse
import com.drabenex.xmediator.mediation.unity.utils.tag
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.UnityAdsShowOptions
import java.lang.ref.WeakReference
import java.util.UUID

internal class UnityFullscreenAdapter(
    private val loadParams: UnityLoadParams,
    private val uniqueRequestIdEnabled: Boolean,
) : RewardedAdapter() {

    private var ready = false
    /**
     * Random for each adapter; when unique request ids are enabled, it names this request to Unity
     * and keys the registry.
     */
    private val objectId = UUID.randomUUID().toString()

    companion object {
        // Shared process-wide; because the references are weak, a collected adapter reads as null
        // and its key then counts as free.
        val placementsInUse = PlacementsInUse<WeakReference<UnityFullscreenAdapter>>()
    }

    override fun isReady(): Boolean = ready

    override fun onDestroy() {
        with(placementsInUse) {
            val placementId = loadParams.placementId
            // The entry is removed only when it still points at this adapter, so destroying an
            // older adapter cannot evict a newer one registered for the same placement.
            if (placements[placementId]?.get() == this@UnityFullscreenAdapter) {
                placements.remove(placementId)
            }
        }
    }

    override fun onLoad() {
        with(placementsInUse) {
            val placementId = loadParams.placementId
            val isAdLoaded = placements[placementId]?.get() != null
            if (isAdLoaded) {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
            } else {
                if (uniqueRequestIdEnabled) {
                    // Each request is tracked by its own object id instead of the placement id
                    placements[objectId] = WeakReference(this@UnityFullscreenAdapter)
                    XMediatorLogger.info(Category.tag) { "Loading with objectId: $objectId" }
                    val options = UnityAdsLoadOptions()
                    options.setObjectId(objectId)
                    UnityAds.load(placementId, options, unityLoadListener)
                } else {
                    // Once registered here, a later adapter for the same placement fails to load
                    // until this one is destroyed or collected.
                    placements[placementId] = WeakReference(this@UnityFullscreenAdapter)
                    UnityAds.load(placementId, unityLoadListener)
                }
            }
        }
    }

    override fun onShowed(activity: Activity) {
        // Posting to the main looper makes UnityAds.show run on the main thread after onShowed has
        // returned.
        Handler(Looper.getMainLooper()).post {
            if (uniqueRequestIdEnabled) {
                val options = UnityAdsShowOptions()
                options.setObjectId(objectId)
                UnityAds.show(activity, loadParams.placementId, options, unityShowListener)
            } else {
                UnityAds.show(activity, loadParams.placementId, unityShowListener)
            }
        }
    }

    private val unityLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            XMediatorLogger.info(Category.tag) { "onUnityAdsAdLoaded: $placementId" }
            // This is the only place that sets ready, and isReady reports it.
            ready = true
            loadListener?.onLoaded()
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String,
            error: UnityAds.UnityAdsLoadError,
            message: String
        ) {
            XMediatorLogger.info(Category.tag) {
                "onUnityAdsFailedToLoad: placementId=$placementId, error=$error, message=$message"
            }
            // Only the enum name is reported; Unity's message reaches only the log.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = error.name))
        }
    }

    private val unityShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowStart(placementId: String) {
            showListener?.onShowed()
        }

        override fun onUnityAdsShowClick(placementId: String) {
            showListener?.onClicked()
        }

        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String,
        ) {
            XMediatorLogger.warning(Category.tag) {
                "onUnityAdsShowFailure: placementId=$placementId, error=$error, message=$message"
            }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = error.name))
        }

        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAds.UnityAdsShowCompletionState
        ) {
            // Only the COMPLETED state earns the reward; any other state just dismisses.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                rewardListener?.onEarnReward()
            }
            // Dismissal is reported after any reward, whatever the completion state.
            showListener?.onDismissed()
        }
    }
}

// Stand-in for Unity Ads SDK (not served): the members the mediation adapter calls; ads never fill.
package com.unity3d.ads

import android.app.Activity
import android.content.Context

object UnityAds {
    enum class UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
    enum class UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    enum class UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        // This completes at once and never fails here, whereas Unity Ads initializes against its
        // servers and can fail.
        initialized = true
        listener?.onInitializationComplete()
    }

    @JvmStatic
    fun setDebugMode(debugMode: Boolean) {}

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun load(placementId: String, listener: IUnityAdsLoadListener) =
        load(placementId, UnityAdsLoadOptions(), listener)

    @JvmStatic
    fun load(placementId: String, loadOptions: UnityAdsLoadOptions, listener: IUnityAdsLoadListener) {
        // This always fails with NO_FILL and ignores loadOptions, whereas Unity Ads can fill a
        // placement.
        listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill for placement $placementId")
    }

    @JvmStatic
    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener) =
        show(activity, placementId, UnityAdsShowOptions(), listener)

    @JvmStatic
    fun show(activity: Activity, placementId: String, showOptions: UnityAdsShowOptions, listener: IUnityAdsShowListener) {
        // This always fails with NOT_READY, whereas Unity Ads shows a loaded ad.
        listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement $placementId is not ready")
    }
}

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String)
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowClick(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}

class UnityAdsLoadOptions {
    fun setObjectId(objectId: String) {}
}

class UnityAdsShowOptions {
    fun setObjectId(objectId: String) {}
}

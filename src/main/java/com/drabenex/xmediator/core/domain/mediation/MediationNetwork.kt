/*
 * Declares a network's per-format adapter factories on top of the initialize and isInitialized
 * calls it inherits. Each factory suspends, gets the instance extras, the Application and a weak
 * reference to the current activity, and answers an Either. The default bodies fail, so an
 * implementation overrides only the formats it serves.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * A network that makes the adapters of the ad formats it serves; a format it doesn't serve
 * answers UnsupportedType.
 */
interface MediationNetwork : InitializableNetwork {
    /**
     * The only factory that also gets the banner size to build for.
     */
    suspend fun createBannerAdapter(
        size: BannerSize,
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> = AdapterLoadError.UnsupportedType.error()

    /**
     * The default UnsupportedType failure maps to InstanceError.UnsupportedType through
     * toInstanceError.
     */
    suspend fun createInterstitialAdapter(
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> = AdapterLoadError.UnsupportedType.error()

    /**
     * Returns a RewardedAdapter, which adds a rewardListener to the interstitial load and show
     * flow.
     */
    suspend fun createRewardedAdapter(
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> = AdapterLoadError.UnsupportedType.error()

    /**
     * The activity is held weakly, so get() may return null once it is gone.
     */
    suspend fun createAppOpenAdapter(
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, AppOpenAdapter> = AdapterLoadError.UnsupportedType.error()

    suspend fun createNativeAdapter(
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, NativeAdapter> = AdapterLoadError.UnsupportedType.error()
}

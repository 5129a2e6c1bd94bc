/*
 * Implements the MediationNetwork contract for Tappx. Each create method parses the raw params
 * through TappxLoadParams.createFrom. It either passes that error on or wraps a new banner,
 * interstitial or rewarded adapter built with the application context. Initialization only sets a
 * shared AtomicBoolean, and isInitialized reports it. The flag is never reset, so after the first
 * initialize every later check on this instance reports true.
 */
package com.drabenex.xmediator.mediation.tappx

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class XMediatorTappxMediationNetwork :
    MediationNetwork {
    /**
     * Shared by initialize and isInitialized, which may run on different threads. Being atomic, a
     * set made on one thread is seen by a read on another.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * The return type is inferred from the when branches. A missing or blank app_key reaches the
     * caller as InvalidConfiguration, and no adapter is built.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activityRefOwner: WeakReference<Activity>,
    ) = when (val loadParams = TappxLoadParams.createFrom(params)) {
        is Either.Error -> loadParams.error.error()
        is Either.Success ->
            TappxBannerAdapter(
                loadParams = loadParams.value,
                bannerSize = size,
                applicationContext = application.applicationContext
            ).success()
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityRefOwner: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> = when (val loadParams = TappxLoadParams.createFrom(params)) {
        is Either.Error -> loadParams.error.error()
        is Either.Success ->
            TappxInterstitialAdapter(
                loadParams = loadParams.value,
                applicationContext = application.applicationContext
            ).success()
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityRefOwner: WeakReference<Activity>,
    ) = when (val loadParams = TappxLoadParams.createFrom(params)) {
        is Either.Error -> loadParams.error.error()
        is Either.Success ->
            TappxRewardedAdapter(
                loadParams = loadParams.value,
                applicationContext = application.applicationContext
            ).success()
    }

    /**
     * No SDK call is made here and params are not read, so initialization always succeeds.
     * Configuration problems appear only when an adapter is created.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityRefOwner: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> = run {
        initialized.set(true)
    }.success()

    /**
     * Reports the flag whatever the params or context. It is false only before the first
     * initialize call.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        initialized
            .get()
            .success()
}

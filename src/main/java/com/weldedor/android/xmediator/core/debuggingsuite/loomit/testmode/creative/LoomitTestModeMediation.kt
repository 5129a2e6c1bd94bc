/*
 * Simulates a mediation network for test mode. Initialization reads TestInitParams and either
 * fails at once or waits a configured time before marking itself ready. Each create method parses
 * the request parameters into TestLoadParams, then wraps the matching test adapter in a success or
 * forwards the parse error unchanged. The only state is the initialized flag, which initialize
 * sets and isInitialized reports; the create methods never read it, so they work whether or not
 * initialize ran first.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestAppOpenAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullScreenAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestNativeAdapter
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

/**
 * Needed for the params casts below: type arguments are erased at runtime, so as? Map<String,
 * String> only checks that the value is a Map, not that its keys and values are strings.
 */
@Suppress("UNCHECKED_CAST")
internal class LoomitTestModeMediation : MediationNetwork {
    /**
     * Starts false and becomes true only after a successful initialize; nothing shown sets it
     * back, and a failed initialize leaves its current value.
     */
    private var initialized: Boolean = false

    /**
     * Banner is the only adapter that also receives the requested size; TestLoadParams alone
     * decides whether the params are valid.
     */
    override suspend fun createBannerAdapter(bannerSize: BannerSize, params: Map<String, Any?>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, BannerAdapter> =
        when (val result = TestLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(TestBannerAdapter(result.value, application, bannerSize))
        }

    override suspend fun createNativeAdapter(params: Map<String, Any?>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, NativeAdapter> =
        when (val result = TestLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(TestNativeAdapter(result.value, application))
        }

    /**
     * The order of checks matters: parameter errors come first, then the forced failure, then the
     * wait. A forced failure therefore returns at once, without delaying and without setting the
     * flag.
     */
    override suspend fun initialize(params: Map<String, Any?>, applicationContext: Context, activity: WeakReference<Activity>): Either<AdapterLoadError, Unit> {
        val initParams = when (val result = TestInitParams.createFrom(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        if (initParams.initFailed) {
            return error(AdapterLoadError.Initialization)
        }
        // Suspends for initTime milliseconds, e.g. init_time "1500" waits 1.5 s; with the default
        // of 0 it returns immediately.
        delay(initParams.initTime)
        initialized = true
        return success(Unit)
    }

    /**
     * Ignores its arguments and only reports the flag, so it never returns an error.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, applicationContext: Context): Either<AdapterLoadError, Boolean> =
        success(initialized)
    
    /**
     * App open has its own adapter class but still passes its adType explicitly.
     */
    override suspend fun createAppOpenAdapter(params: Map<String, Any?>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, AppOpenAdapter> {
        return when (val result = TestLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(TestAppOpenAdapter(result.value, application, adType = AdType.APP_OPEN))
        }
    }

    /**
     * Interstitial and rewarded share one adapter class and differ only in the adType passed in.
     */
    override suspend fun createInterstitialAdapter(params: Map<String, Any?>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, InterstitialAdapter> {
        return when (val result = TestLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(TestFullScreenAdapter(result.value, application, adType = AdType.INTERSTITIAL))
        }
    }

    override suspend fun createRewardedAdapter(params: Map<String, Any?>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, RewardedAdapter> {
        return when (val result = TestLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(TestFullScreenAdapter(result.value, application, adType = AdType.REWARDED))
        }
    }
}

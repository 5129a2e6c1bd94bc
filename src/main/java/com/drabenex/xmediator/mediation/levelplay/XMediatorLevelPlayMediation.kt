/*
 * Connects the LevelPlay SDK to the mediation framework. It initializes the SDK, reports whether
 * it is initialized, creates the banner, interstitial, native and rewarded adapters, and forwards
 * user id updates. Each adapter factory runs the same steps in order: apply consent, parse the
 * load params and return their error on failure, apply the segment from the custom properties,
 * then build the adapter. Initialization state lives in LevelPlayInitializer.sdkAppKey, and
 * segment state lives in LevelPlaySegmentSetter. Both are shared by every call.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerAdapter
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter
import com.drabenex.xmediator.mediation.levelplay.nativead.LevelPlayNativeAdapter
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import java.lang.ref.WeakReference

internal class XMediatorLevelPlayMediation : ConfigurableMediationNetwork, MediationNetwork {
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        configuration: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Invalid init params return the parser's error before the SDK is touched.
        val initParams = when (val result = LevelPlayInitParams.createFrom(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }

        // The activity reference is passed on as-is, so the initializer decides what to do if it
        // has been cleared.
        return LevelPlayInitializer.initLevelPlay(initParams, configuration, context)
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        val initParams = when (val result = LevelPlayInitParams.createFrom(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }

        // Rejects an app key that differs from the one already in use. With sdkAppKey "A", params
        // with "B" give ReInitialization, and params with "A" give success(true).
        LevelPlayInitializer.sdkAppKey?.takeIf { initParams.appKey != it }?.let {
            return error(AdapterLoadError.ReInitialization)
        }

        // Initialization is judged only by whether an app key has been recorded; a null key gives
        // success(false).
        return success(LevelPlayInitializer.sdkAppKey != null)
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        configuration: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent runs before parsing, so it is applied even when the params turn out to be
        // invalid. It takes no arguments, so the consent parsed below is not passed to it here.
        LevelPlayConsentUtils.applyConsent()
        val loadParams = when (val result = LevelPlayLoadParams.createFrom(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        // The segment is set before the adapter exists, and repeated creations with unchanged
        // properties make no extra SDK call.
        LevelPlaySegmentSetter.applySegment(loadParams.userCustomProperties)
        // Only the banner and native adapters receive the Application, and only the banner
        // receives the size.
        return success(LevelPlayBannerAdapter(application, size, loadParams))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        configuration: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        LevelPlayConsentUtils.applyConsent()
        val loadParams = when (val result = LevelPlayLoadParams.createFrom(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        LevelPlaySegmentSetter.applySegment(loadParams.userCustomProperties)
        // The interstitial adapter is built from the load params alone.
        return success(LevelPlayInterstitialAdapter(loadParams))
    }

    override suspend fun createNativeAdapter(
        params: Map<String, Any?>,
        context: Application,
        configuration: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> {
        LevelPlayConsentUtils.applyConsent()
        val loadParams = when (val result = LevelPlayLoadParams.createFrom(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        LevelPlaySegmentSetter.applySegment(loadParams.userCustomProperties)
        // The Application arrives under the name context and is passed to the native adapter.
        return success(LevelPlayNativeAdapter(context, loadParams))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        configuration: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        LevelPlayConsentUtils.applyConsent()
        val loadParams = when (val result = LevelPlayLoadParams.createFrom(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        LevelPlaySegmentSetter.applySegment(loadParams.userCustomProperties)
        // The rewarded adapter, like the interstitial one, receives only the load params.
        return success(LevelPlayRewardedAdapter(loadParams))
    }

    /**
     * Acts only when the user id is marked Updated. A null or empty value makes no SDK call, while
     * a non-empty value such as "user42" is logged and sent as the dynamic user id.
     */
    override fun update(configuration: MediationAdapterConfiguration) {
        val userId = configuration.userId
        if (userId is MediationAdapterProperty.Updated<String?>) {
            userId.value?.takeIf { it.isNotEmpty() }?.let {
                XMediatorLogger.debug(loggerCategory) {
                    "Setting LevelPlay User Id: $it"
                }
                LevelPlay.setDynamicUserId(it)
            }
        }
    }
}

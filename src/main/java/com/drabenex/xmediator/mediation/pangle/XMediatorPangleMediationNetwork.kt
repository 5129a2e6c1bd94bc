/*
 * Connects Pangle as a waterfall mediation network. Each ad-unit factory parses PangleLoadParams
 * from the map, applies the consent they carry and wraps the params in a format adapter.
 * initialize does the same with PangleInitParams before suspending on PAGSdk.init. Initialization
 * state is read from PAGSdk, which this class shares with the C2S network.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorPangleMediationNetwork : MediationNetwork {

    override suspend fun createBannerAdapter(
        size: BannerSize,
        adUnitMap: Map<String, Any?>,
        application: Application,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // A parse error returns before consent is touched. Here consent comes from the parsed
        // params, so unlike the Ogury factories it is applied only when parsing succeeds.
        val loadParams = when (val either = PangleLoadParams.createFrom(adUnitMap)) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }

        ConsentPangle.applyConsent(loadParams.consent)

        // The requested banner size goes to the adapter together with the parsed params.
        return success(PangleBannerAdapter(loadParams, size))
    }

    override suspend fun createInterstitialAdapter(
        adUnitMap: Map<String, Any?>,
        application: Application,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val loadParams = when (val either = PangleLoadParams.createFrom(adUnitMap)) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }

        ConsentPangle.applyConsent(loadParams.consent)

        return success(PangleInterstitialAdapter(loadParams))
    }

    override suspend fun createRewardedAdapter(
        adUnitMap: Map<String, Any?>,
        application: Application,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val loadParams = when (val either = PangleLoadParams.createFrom(adUnitMap)) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }

        ConsentPangle.applyConsent(loadParams.consent)

        return success(PangleRewardedAdapter(loadParams))
    }

    override suspend fun isInitialized(map: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // Any earlier successful PAGSdk.init, from either Pangle network class, makes this true.
        return success(PAGSdk.isInitSuccess())
    }

    override suspend fun initialize(
        map: Map<String, Any?>,
        context: Context,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        val params = when (val either = PangleInitParams.createFrom(map)) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }

        ConsentPangle.applyConsent(params.consent)

        // Resumed by PangleMediationInitCallback, so failures are logged under the mediation
        // category rather than the C2S one.
        return wrapCallback(coroutineContext) { continuation ->
            val config = PAGConfig.Builder().appId(params.appId).build()
            PAGSdk.init(context, config, PangleMediationInitCallback(continuation))
        }
    }
}

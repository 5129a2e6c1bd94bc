/*
 * Entry point of the Audience Network mediation integration: it initializes the SDK, builds
 * interstitial, rewarded and banner adapters from raw parameter maps, and hands out server bidder
 * adapters. All three adapter factories go through toLoadParams, which rejects child-directed
 * requests and sets the SDK test mode before an adapter is built. initialize also stores the
 * context in tokenProviderCache and fetches the bidder token on a background scope. Every
 * ServerBidderAdapterImpl reads that same cache, which receives its context in initialize.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.facebook.utils.BidderTokenProviderCache
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds

import java.lang.ref.WeakReference

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class XMediatorFacebookMediationNetwork : ServerBidderNetwork, MediationNetwork {

    /**
     * Shared with every ServerBidderAdapterImpl created here, because each one is given this
     * network instance.
     */
    internal val tokenProviderCache = BidderTokenProviderCache()
    /**
     * SupervisorJob stops one failed token fetch from cancelling the scope, so later initialize
     * calls can still launch. Dispatchers.IO keeps the token provider off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        when (val loadParams = params.toLoadParams()) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                FacebookInterstitialAdapter(
                    applicationContext = applicationContext,
                    params = loadParams.value
                )
            )
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        when (val loadParams = params.toLoadParams()) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                FacebookRewardedAdapter(
                    applicationContext = applicationContext,
                    params = loadParams.value
                )
            )
        }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        applicationContext: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        when (val loadParams = params.toLoadParams()) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                FacebookBannerAdapter(
                    applicationContext = applicationContext,
                    params = loadParams.value
                )
            )
        }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Compared with == true, so only a Boolean true rejects the call; a string "true" or a
        // missing key passes.
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            return childDirectedError()
        }
        // Type arguments are erased at runtime, so this cast only checks that params is a Map and
        // does not check that its values are strings.
        val initParamsResult = FacebookInitParams.createFrom(params as? Map<String, String>)
        // Stores the context and fetches the bidder token in the background
        scope.launch {
            tokenProviderCache.applicationContext = context
            val appContext = tokenProviderCache.applicationContext
            if (appContext != null) {
                // A token already cached is kept, and a new one is requested only when the cache
                // is empty.
                val token = tokenProviderCache.cachedToken.get() ?: tokenProviderCache.tokenProvider(appContext)
                tokenProviderCache.cachedToken.set(token)
            }
        }
        return when (initParamsResult) {
            is Either.Error -> error(initParamsResult.error)
            is Either.Success -> {
                val initParams = initParamsResult.value
                // The init listener reports through continuation.resume: success becomes Unit, and
                // failure becomes RequestFailed carrying only the SDK's message.
                wrapCallback(coroutineContext) { continuation ->
                    if (initParams.isTest)
                        AdSettings.setTestMode(true)
                    AudienceNetworkAds.buildInitSettings(context)
                        .withInitListener { result ->
                            continuation.resume(
                                if (result.isSuccess) success(Unit)
                                else error(AdapterLoadError.RequestFailed(null, null, result.message))
                            )
                        }
                        .initialize()
                }
            }
        }
    }

    /**
     * Read straight from the SDK state for this context, and the params map plays no part in the
     * answer.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        success(AudienceNetworkAds.isInitialized(context))

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        // Each call returns a new ServerBidderAdapterImpl. Interstitial, video and banner bidders
        // behave alike because they share this network's token cache.
        return success(ServerBidderAdapterImpl(this))
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(ServerBidderAdapterImpl(this))
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(ServerBidderAdapterImpl(this))
    }

    private fun Map<String, Any?>.toLoadParams(): Either<AdapterLoadError, FacebookLoadParams> {
        if (this["com_weldedor_xmediator_is_child_directed"] == true) {
            return childDirectedError()
        }
        // A parse error is passed through unchanged to the adapter factory that called this.
        return when (val loadParams = FacebookLoadParams.createFrom(this as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> {
                // Sets the SDK-wide test mode to this load's flag, true or false, so the flag of
                // the most recently created adapter is the one in force.
                AdSettings.setTestMode(loadParams.value.isTest)
                success(loadParams.value)
            }
        }
    }

    /**
     * Shared by initialize and toLoadParams, so both reject child-directed requests with the same
     * code 100200 and the reason "coppa_not_supported".
     */
    private fun childDirectedError() = error(
        AdapterLoadError.RequestFailed(
            100200,
            "coppa_not_supported",
            "Is child directed set to true but not supported by the network"
        )
    )
}

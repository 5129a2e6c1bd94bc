/*
 * Builds Mintegral banner, interstitial and rewarded adapters from raw parameter maps, runs SDK
 * initialization, and supplies bidder tokens for server-side bidding. initialize parses the init
 * parameters, switches to the main dispatcher and suspends until the SDK's init listener reports
 * success or failure through the wrapped callback. On success the listener records the parameters
 * in singleInit, sets the initialized flag and warms the token cache in bidderTokenProvider on the
 * IO scope. isInitialized and getServerParams then read that shared state. Each adapter-creating
 * method also pushes the COPPA status to the SDK before building its adapter.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.mintegral.adapters.CustomAdapterFactory
import com.drabenex.xmediator.mediation.mintegral.utils.BidderTokenProviderCache
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.system.MBridgeSDKImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class XMediatorMintegralMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Shared factory whose second argument is false on the interstitial path and true on the
     * rewarded path; the banner path does not use it.
     */
    private val adapterFactory = CustomAdapterFactory
    /**
     * Holds the parameters of the last successful initialization; stays null until onInitSuccess
     * runs, and isInitialized compares against it to reject a change of credentials.
     */
    private val singleInit = SingleInit()
    /**
     * Set to true only after a success callback has been delivered, and reset to false on an init
     * failure.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Holds the context, the token-fetching function and the cached token that the init listener
     * and getServerParams both read and write.
     */
    private val bidderTokenProvider = BidderTokenProviderCache()
    /**
     * With SupervisorJob, a failing child launch does not cancel the scope, so later launches from
     * init and token warm-up still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A parse failure is returned unchanged as the error. On success, the banner adapter receives
     * the parsed params, the activity reference and the requested size.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ) =
        when (val loadParamsResult = MintegralLoadParams.createFrom(params)) {
            is Either.Error -> loadParamsResult.error.error()
            is Either.Success -> {
                val loadParams = loadParamsResult.value
                application.applicationContext.apply {
                    val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                    // The SDK call runs only when a COPPA status was parsed; a null status leaves
                    // the SDK untouched on this path.
                    loadParams.consent.coppaStatus?.let { mBridgeSDK.setCoppaStatus(this, it) }
                }

                MintegralBannerAdapter(loadParams, activity, size).success()
            }
        }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ) =
        when (val loadParamsResult = MintegralLoadParams.createFrom(params)) {
            is Either.Error -> loadParamsResult.error.error()
            is Either.Success -> {
                val loadParams = loadParamsResult.value

                application.applicationContext.apply {
                    val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                    loadParams.consent.coppaStatus?.let { mBridgeSDK.setCoppaStatus(this, it) }
                }

                // This is the only difference from the rewarded path, which passes true here
                // instead of false.
                val adapter = adapterFactory.createAdapter(loadParams, false)

                MintegralInterstitialAdapter(
                    loadParams,
                    activity,
                    adapter
                ).success()
            }
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ) =
        when (val loadParamsResult = MintegralLoadParams.createFrom(params)) {
            is Either.Error -> loadParamsResult.error.error()
            is Either.Success -> {
                val loadParams = loadParamsResult.value
                application.applicationContext.apply {
                    val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                    loadParams.consent.coppaStatus?.let { mBridgeSDK.setCoppaStatus(this, it) }
                }

                val adapter = adapterFactory.createAdapter(loadParams, true)

                MintegralRewardedAdapter(
                    loadParams,
                    activity,
                    adapter
                ).success()
            }
        }

    /**
     * When parsing fails, the method returns early without touching the SDK. Otherwise it suspends
     * on the main dispatcher until the init listener invokes the callback.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        val initParams = when (val initParamsResult = MintegralInitParams.createFrom(params)) {
            is Either.Error -> return initParamsResult.error.error()
            is Either.Success -> initParamsResult.value
        }

        return withContext(Dispatchers.Main) {
            // The callback handed to initMintegral is the continuation's resume, so whatever the
            // SDK listener reports becomes this method's return value.
            wrapCallback(coroutineContext) { continuation ->
                initMintegral(context, continuation::resume, initParams)
            }
        }
    }

    /**
     * Successful init with appId "A" followed by a query with appId "B" gives ReInitialization.
     * The same appKey and appId pair gives success(true). Before any successful init the result is
     * success(false), provided the params parse.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {
        if (initialized.get().not()) {
            AdapterLoadError.Initialization.error()
        }
        val initParams = when (val initParamsResult = MintegralInitParams.createFrom(params)) {
            is Either.Error -> return initParamsResult.error.error()
            is Either.Success -> initParamsResult.value
        }
        // Initializing again with other credentials is not supported
        singleInit
            .initParams
            ?.takeUnless { it.appKey == initParams.appKey && it.appId == initParams.appId }
            ?.let { return AdapterLoadError.ReInitialization.error() }
        // This is true only once onInitSuccess has stored its parameters.
        return (singleInit.initParams != null).success()
    }

    /**
     * All three formats share one construction, and each call returns a new object backed by the
     * same token cache.
     */
    override fun createBannerServerBidderAdapter() = createServerBidderAdapter().success()
    override fun createVideoServerBidderAdapter() = createServerBidderAdapter().success()
    override fun createInterstitialServerBidderAdapter() = createServerBidderAdapter().success()

    private fun createServerBidderAdapter(): ServerBidderAdapter = object : ServerBidderAdapter {
        // When the provider has no context, no token is fetched and Initialization is returned.
        // Otherwise the cached token, or a freshly fetched one, is written back to the cache and
        // used.
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            // Uses the cached bidder token, fetching and caching it when absent
            val mBridgeTokenInfo = bidderTokenProvider.context?.let { tokenContext ->
                (bidderTokenProvider.cachedToken.get() ?: bidderTokenProvider.tokenProvider.invoke(tokenContext))
                    .also { bidderTokenProvider.cachedToken.set(it) }
            }

            return mBridgeTokenInfo
                ?.let {
                    // buyer_uid carries the token, and sdk_version is a fixed string sent with
                    // every response.
                    ServerBidderAdapterResponse(
                        mapOf("buyer_uid" to it, "sdk_version" to "MAL_17.1.11")
                    ).success()
                }
                ?: AdapterLoadError.Initialization.error()
        }
    }

    /**
     * The configuration map is built on the calling thread, which is main because initialize
     * switches dispatchers. Consent and do-not-track are applied on IO, and init is then posted
     * back to main.
     */
    private fun initMintegral(
        context: Context,
        callback: (Either<AdapterLoadError, Unit>) -> Unit,
        initParams: MintegralInitParams,
    ) {
        val impl: MBridgeSDKImpl = MBridgeSDKFactory.getMBridgeSDK()
        val params = impl.getMBConfigurationMap(initParams.appId, initParams.appKey)
        scope.launch {
            // Consent and do-not-track are set before init is launched, so they are in place when
            // the SDK starts.
            impl.setConsentStatus(context)
            XMediatorLogger.debug(Category.loggerCategory) { "Initializing SDK" }
            initParams.consent.doNotTrack?.let {
                impl.setDoNotTrackStatus(it)
            }
            // The SDK is initialized on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                impl.init(
                    params,
                    context.applicationContext,
                    initSDK(context, impl, initParams, callback)
                )
            }
        }
    }

    /**
     * The listener reports each outcome through the callback once per SDK notification.
     */
    private fun initSDK(
        context: Context,
        impl: MBridgeSDKImpl,
        initParams: MintegralInitParams,
        callback: (Either<AdapterLoadError, Unit>) -> Unit,
    ): SDKInitStatusListener = object : SDKInitStatusListener {
        override fun onInitFail(error: String) {
            XMediatorLogger.error(Category.loggerCategory) { "onInitFail: $error" }
            // Every SDK failure maps to Initialization; the SDK's message only reaches the log.
            AdapterLoadError.Initialization.error()
                .let(callback)
            initialized.set(false)
        }

        override fun onInitSuccess() {
            // The COPPA status is applied again against the now-initialized SDK.
            initParams.consent.coppaStatus?.let {
                impl.setCoppaStatus(context, it)
            }
            // The token warm-up runs on IO without delaying the callback, using the same
            // get-or-fetch logic as getServerParams.
            scope.launch {
                bidderTokenProvider.context?.let { tokenContext ->
                    bidderTokenProvider.cachedToken.set(
                        bidderTokenProvider.cachedToken.get() ?: bidderTokenProvider.tokenProvider.invoke(tokenContext)
                    )
                }
            }
            // Stored before the callback, so by the time initialize resumes, isInitialized already
            // reports true for these credentials.
            singleInit.initParams = initParams
            Unit.success().also(callback)
            initialized.set(true)
            XMediatorLogger.debug(Category.loggerCategory) { "onInitSuccess, status: ${impl.getStatus()}" }
        }
    }
}
